/*
 * Forms the integrand of a work line integral for the integrator. At parameter x it places a point
 * on a path given by three parsers, evaluates a three-component field there, and takes the dot
 * product with the path parsers' evalDeriv values at x. Both setFieldParsers and setPathParsers
 * have to be called before f.
 */
package com.bribefen.calctool3;

import com.bribefen.functionparser.FunctionParser;
import com.bribefen.integrator.IntegratorFuncAbstractClass;

public class WorkFunc extends IntegratorFuncAbstractClass 
{
    private FunctionParser fieldXParser = null;
    private FunctionParser fieldYParser = null;
    private FunctionParser fieldZParser = null;
    private FunctionParser pathXParser = null;
    private FunctionParser pathYParser = null;
    private FunctionParser pathZParser = null;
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
    
    public void setPathParsers(FunctionParser pathXParser, FunctionParser pathYParser, FunctionParser pathZParser)
    {
        this.pathXParser = pathXParser;
        this.pathYParser = pathYParser;
        this.pathZParser = pathZParser;
    }
    
    @Override
    public double f(double x)
    {
        pathX = pathXParser.evalFunc(x);
        pathY = pathYParser.evalFunc(x);
        pathZ = pathZParser.evalFunc(x);
        fieldX = fieldXParser.evalFunc(pathX, pathY, pathZ);
        fieldY = fieldYParser.evalFunc(pathX, pathY, pathZ);
        fieldZ = fieldZParser.evalFunc(pathX, pathY, pathZ);
        // If evalDeriv returns the path's derivative, then a path (x, 0, 0) in the constant field
        // (2, 0, 0) gives 2*1 + 0*0 + 0*0 = 2 at every x.
        return fieldX * pathXParser.evalDeriv(x) + fieldY * pathYParser.evalDeriv(x) + fieldZ * pathZParser.evalDeriv(x);
    }         
}
