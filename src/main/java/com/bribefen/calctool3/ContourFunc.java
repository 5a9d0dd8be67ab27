/*
 * Wraps a FunctionParser in the contour interface, so f(x, y) returns the parser's value at that
 * point. setFuncParser has to run before any call to f, because the field starts null.
 */
package com.bribefen.calctool3;

import com.bribefen.contours2d.ContourFuncInterface;
import com.bribefen.functionparser.FunctionParser;

public class ContourFunc implements ContourFuncInterface
{
    protected FunctionParser funcParser = null;

        public FunctionParser getFuncParser()
        {
            return funcParser;
        }

        public void setFuncParser(FunctionParser funcParser)
        {
            this.funcParser = funcParser;
        }

        public double f(double x, double y)
        {
            return funcParser.evalFunc(x,y);
        }
}
