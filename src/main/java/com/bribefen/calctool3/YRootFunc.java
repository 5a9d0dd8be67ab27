/*
 * Mirrors XRootFunc with the roles swapped: the root finder varies the second argument y while the
 * first is held at fixedVariable. fdot calls evalDeriv with index 1.
 */
package com.bribefen.calctool3;

import com.bribefen.findroot.FindRootFuncInterface;
import com.bribefen.functionparser.FunctionParser;

public class YRootFunc implements FindRootFuncInterface
{
    public double f(double y)
    {
        return parser.evalFunc(fixedVariable,y);
    }
    
    public double fdot(double y)
    {
        return parser.evalDeriv(1,fixedVariable,y);
    }
    
    protected FunctionParser parser = null;

        public FunctionParser getParser()
        {
            return parser;
        }

        public void setParser(FunctionParser parser)
        {
            this.parser = parser;
        }
    
    /**
     * Holds the first argument for every f and fdot call until it is changed. With the default of
     * 0, f(y) evaluates the parser at (0, y).
     */
    protected double fixedVariable = 0;

        public double getFixedVariable()
        {
            return fixedVariable;
        }

        public void setFixedVariable(double fixedVariable)
        {
            this.fixedVariable = fixedVariable;
        }    
    }
