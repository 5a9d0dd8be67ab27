/*
 * Lets the root finder solve for the first argument of a two-argument parser while the second is
 * held at fixedVariable. f evaluates the parser, and fdot calls evalDeriv with index 0 where
 * YRootFunc passes 1.
 */
package com.bribefen.calctool3;

import com.bribefen.findroot.FindRootFuncInterface;
import com.bribefen.functionparser.FunctionParser;

public class XRootFunc implements FindRootFuncInterface
{
    public double f(double x)
    {
        return parser.evalFunc(x, fixedVariable);
    }
    
    public double fdot(double x)
    {
        return parser.evalDeriv(0,x, fixedVariable);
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
    
    protected double fixedVariable = 0.0;

    public double getFixedVariable()
    {
        return fixedVariable;
    }

    public void setFixedVariable(double fixedVariable)
    {
        this.fixedVariable = fixedVariable;
    }    
}
