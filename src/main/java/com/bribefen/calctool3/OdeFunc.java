/*
 * Supplies the right-hand side of a three-component ODE system for the solver. Each component is
 * computed by its own FunctionParser from the current state vector. setFieldParsers has to be
 * called before f, because all three parsers start null.
 */
package com.bribefen.calctool3;

import com.bribefen.functionparser.FunctionParser;
import com.bribefen.multiodesolver.MultiDerivFuncAbstractClass;

public class OdeFunc extends MultiDerivFuncAbstractClass
{  
    private FunctionParser fieldXParser = null;
    private FunctionParser fieldYParser = null;
    private FunctionParser fieldZParser = null;
    private double fieldX = 0;
    private double fieldY = 0;
    private double fieldZ = 0;
    private double pathX = 0;
    private double pathY = 0;
    private double pathZ = 0;
    
    public void setFieldParsers(FunctionParser fieldXParser, FunctionParser fieldYParser, FunctionParser fieldZParser)
    {
        this.fieldXParser = fieldXParser;
        this.fieldYParser = fieldYParser;
        this.fieldZParser = fieldZParser;
    }
        
    @Override
    public double[] f(double t, double[] y)
    {
        double[] answer = new double[3];
        answer[0] = fieldXParser.evalFunc(y);
        answer[1] = fieldYParser.evalFunc(y);
        answer[2] = fieldZParser.evalFunc(y);
        return answer;
    }       
}
