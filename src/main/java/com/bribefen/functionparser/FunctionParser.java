/*
 * Turns expression text into an immutable tree of Node objects by recursive descent, where
 * parseSum, parseProduct, parseUnary, parsePower and parsePrimary each handle one precedence level
 * and share the text and pos fields as a cursor. eval walks that tree with one value per variable.
 * simplify rebuilds the tree bottom-up through add, sub, mul, div, pow, neg and fn, which fold
 * constants and move signs, and deriv builds each partial derivative through the same builders.
 * toText prints a tree back, using prec to choose parentheses. Callers set the variables and the
 * text, call parseExpression, then call computeDeriv(i) before reading partial i; setVariables and
 * parseExpression both discard computed partials.
 */
package com.bribefen.functionparser;

/**
 * Parses an expression in named variables, evaluates it, and differentiates it symbolically.
 * The syntax has numbers (2, 0.5, 1e-3), + - * / ^ (right-associative), unary minus (looser than
 * ^, so -x^2 = -(x^2)), parentheses, the constants pi and e, and the functions sin cos tan asin
 * acos atan sinh cosh tanh exp ln log sqrt abs, where log is base 10 and ln is natural.
 * Evaluation never throws: outside a function's domain, or when the text did not parse, it gives
 * NaN or Infinity. Derivative texts parse again with the same variables and are wrapped in
 * parentheses where joining them with + or - could change their meaning.
 */
public class FunctionParser
{
    /**
     * Order matters: an FN node stores its position in this array, the parser finds names by that
     * position, and apply, outerDeriv and toText read it back against the SIN to ABS constants
     * below.
     */
    private static final String[] FUNCS = {"sin", "cos", "tan", "asin", "acos", "atan",
        "sinh", "cosh", "tanh", "exp", "ln", "log", "sqrt", "abs"};
    private static final int SIN = 0, COS = 1, TAN = 2, ASIN = 3, ACOS = 4, ATAN = 5,
        SINH = 6, COSH = 7, TANH = 8, EXP = 9, LN = 10, LOG = 11, SQRT = 12, ABS = 13;

    /**
     * Several switches send FN, and in simplify also NUM and VAR, to their default branch, so a
     * new kind needs its own case in eval, simplify, deriv, prec and toText.
     */
    private static final int NUM = 0, VAR = 1, ADD = 2, SUB = 3, MUL = 4, DIV = 5, POW = 6,
        NEG = 7, FN = 8;
    // printing precedences
    private static final int P_ADD = 1, P_MUL = 2, P_NEG = 3, P_POW = 4, P_ATOM = 5;

    /** An expression tree node; var is the index of a VAR node's variable or an FN node's function. */
    private static final class Node
    {
        /**
         * All fields are final, so simplify and deriv share subtrees between the parsed tree and
         * its derivatives without copying.
         */
        final int kind;
        /**
         * Used only by NUM nodes; other kinds carry 0.
         */
        final double val;
        /**
         * 0 for kinds other than VAR and FN, which lets same() compare it for every kind.
         */
        final int var;
        /**
         * a is the only child of NEG and FN nodes; b is null there and for leaves.
         */
        final Node a, b;

        Node(int kind, double val, int var, Node a, Node b)
        {
            this.kind = kind;
            this.val = val;
            this.var = var;
            this.a = a;
            this.b = b;
        }
    }

    /**
     * Until setVariables runs, no name reads as a variable, so only numbers, pi, e and function
     * calls parse.
     */
    private String[] variables = new String[0];
    private String funcInput = "";
    /**
     * Null before any parse and after a failed one; hasError reports that, and eval turns it into
     * NaN.
     */
    private Node tree = null;
    /**
     * One slot per variable, null until computeDeriv(i) succeeds after a parse.
     */
    private Node[] partials = new Node[0];

    // parser state
    private String text;
    /**
     * Only moves forward; parsePrimary looks ahead with a separate index before committing past an
     * exponent.
     */
    private int pos;

    public void setVariable(String variable)
    {
        setVariables(new String[] {variable});
    }

    public void setVariables(String[] variables)
    {
        this.variables = variables;
        // Partials built for the old variable list are dropped.
        partials = new Node[variables.length];
    }

    public String getFuncInput()
    {
        return funcInput;
    }

    public void setFuncInput(String funcInput)
    {
        this.funcInput = funcInput;
    }

    /** True when the last parseExpression() failed (or none was run). */
    public boolean hasError()
    {
        return tree == null;
    }

    /** Parses getFuncInput() with the current variables; a fault leaves hasError() true. */
    public void parseExpression()
    {
        // Dropped even if parsing fails, so no derivative of an earlier expression stays readable.
        partials = new Node[variables.length];
        text = funcInput;
        pos = 0;
        try {
            Node n = parseSum();
            skipSpaces();
            // parseSum stops at the first character it cannot use, so leftover text, as in "x)" or
            // "2 3", is a syntax error here.
            if (pos < text.length()) {
                throw new IllegalArgumentException();
            }
            tree = n;
        } catch (IllegalArgumentException ex) {
            tree = null;
        }
    }

    public double evalFunc(double x)
    {
        return evalFunc(new double[] {x});
    }

    public double evalFunc(double x, double y)
    {
        return evalFunc(new double[] {x, y});
    }

    public double evalFunc(double x, double y, double z)
    {
        return evalFunc(new double[] {x, y, z});
    }

    /** Values in the order of the variables. */
    public double evalFunc(double[] values)
    {
        // With no tree this is NaN; a variable with no matching entry in values also reads as NaN.
        return eval(tree, values);
    }

    /** Derivative in the single variable (variable 0). */
    public void computeDeriv()
    {
        computeDeriv(0);
    }

    public boolean derivHasError()
    {
        return partialDerivHasError(0);
    }

    public double evalDeriv(double x)
    {
        return partialAt(0, new double[] {x});
    }

    public String getDerivInput()
    {
        return getPartialDerivInput(0);
    }

    /** Partial derivative in variable i; fails when the expression did not parse. */
    public void computeDeriv(int i)
    {
        // An index outside the variable list does nothing, leaving partialDerivHasError(i) true.
        if (i >= 0 && i < partials.length) {
            // The tree is simplified first so the rules in deriv that test for a zero derivative
            // see folded constants; the stored tree itself is not replaced. For x^2 in x the
            // exponent's derivative is 0, giving 2*x^(2-1)*1, which the builders reduce to 2*x.
            partials[i] = tree == null ? null : deriv(simplify(tree), i);
        }
    }

    public boolean partialDerivHasError(int i)
    {
        // Covers an index outside the list and a partial not yet computed.
        return i < 0 || i >= partials.length || partials[i] == null;
    }

    public double evalDeriv(int i, double x, double y)
    {
        return partialAt(i, new double[] {x, y});
    }

    public double evalDeriv(int i, double x, double y, double z)
    {
        return partialAt(i, new double[] {x, y, z});
    }

    /** The partial as text, in parentheses when it is a sum, difference or negation. */
    public String getPartialDerivInput(int i)
    {
        if (partialDerivHasError(i)) {
            return "";
        }
        Node d = partials[i];
        int p = prec(d);
        // A negative constant ranks as a negation here, so the derivative of -x prints as (-1).
        return p == P_ADD || p == P_NEG ? "(" + toText(d) + ")" : toText(d);
    }

    /**
     * Folds constants and drops terms such as +0, *1, *0, a-a and a/a; getFuncInput() then gives
     * the result as text.
     */
    public void simplifyFunc()
    {
        if (tree != null) {
            // Both the tree and funcInput are replaced, so later evaluation and derivatives use
            // the simplified form and a later parseExpression reads the printed text.
            tree = simplify(tree);
            funcInput = toText(tree);
        }
    }

    private double partialAt(int i, double[] values)
    {
        // A missing partial evaluates to NaN instead of throwing.
        return partialDerivHasError(i) ? Double.NaN : eval(partials[i], values);
    }

    // ---------- parsing ----------

    private void skipSpaces()
    {
        // Whitespace is allowed between any two tokens because accept and parsePrimary call this
        // before looking at a character.
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private boolean accept(char c)
    {
        skipSpaces();
        if (pos < text.length() && text.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private Node parseSum()
    {
        // The loop builds a left-leaning tree, so a-b-c is (a-b)-c; node() is used rather than the
        // simplifying builders, so the parsed tree keeps the shape of the text.
        Node n = parseProduct();
        while (true) {
            if (accept('+')) {
                n = node(ADD, n, parseProduct());
            } else if (accept('-')) {
                n = node(SUB, n, parseProduct());
            } else {
                return n;
            }
        }
    }

    private Node parseProduct()
    {
        Node n = parseUnary();
        while (true) {
            if (accept('*')) {
                n = node(MUL, n, parseUnary());
            } else if (accept('/')) {
                n = node(DIV, n, parseUnary());
            } else {
                return n;
            }
        }
    }

    private Node parseUnary()
    {
        // Recursing allows --x; the operand comes from parsePower, so -x*y is (-x)*y while -x^2 is
        // -(x^2) because parsePower takes the ^ first.
        return accept('-') ? node(NEG, parseUnary(), null) : parsePower();
    }

    private Node parsePower()
    {
        Node base = parsePrimary();
        // The exponent goes back through parseUnary, which makes ^ right-associative and allows a
        // signed exponent: 2^3^2 is 2^(3^2) = 512, and 2^-1 is 0.5.
        return accept('^') ? node(POW, base, parseUnary()) : base;
    }

    private Node parsePrimary()
    {
        skipSpaces();
        // A bracketed subexpression restarts at the loosest level.
        if (accept('(')) {
            Node n = parseSum();
            if (!accept(')')) {
                throw new IllegalArgumentException();
            }
            return n;
        }
        int start = pos;
        // At end of text c is a space, which is neither digit nor dot, and the name loop then
        // reads nothing, so the empty-name check fails.
        char c = pos < text.length() ? text.charAt(pos) : ' ';
        if (Character.isDigit(c) || c == '.') {
            // Digits and dots are taken greedily; text with two dots such as 1.2.3 then fails in
            // parseDouble.
            while (pos < text.length()
                    && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
                pos++;
            }
            // an exponent only when digits follow, so that "2*e" still reads the constant e
            if (pos < text.length() && (text.charAt(pos) == 'e' || text.charAt(pos) == 'E')) {
                int q = pos + 1;
                if (q < text.length() && (text.charAt(q) == '+' || text.charAt(q) == '-')) {
                    q++;
                }
                // Without a digit pos stays on the e: "2e3" is 2000, while "2e" leaves e unread
                // and fails as leftover text, since there is no implied multiplication.
                if (q < text.length() && Character.isDigit(text.charAt(q))) {
                    pos = q;
                    while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                        pos++;
                    }
                }
            }
            try {
                return num(Double.parseDouble(text.substring(start, pos)));
            } catch (NumberFormatException ex) {
                throw new IllegalArgumentException(ex);
            }
        }
        // A name is a run of letters and digits, so x2 is one name while 2x is the number 2
        // followed by unread text.
        while (pos < text.length() && Character.isLetterOrDigit(text.charAt(pos))) {
            pos++;
        }
        String name = text.substring(start, pos);
        // Reached when the next character is an operator, a closing parenthesis or nothing at all.
        if (name.isEmpty()) {
            throw new IllegalArgumentException();
        }
        // Variables are looked up before constants and functions, so a variable named e or sin
        // hides them.
        for (int i = 0; i < variables.length; i++) {
            if (name.equals(variables[i])) {
                return new Node(VAR, 0, i, null, null);
            }
        }
        if (name.equals("pi")) {
            return num(Math.PI);
        }
        if (name.equals("e")) {
            return num(Math.E);
        }
        for (int f = 0; f < FUNCS.length; f++) {
            if (name.equals(FUNCS[f])) {
                // A function name needs its argument in parentheses; "sin x" fails.
                if (!accept('(')) {
                    throw new IllegalArgumentException();
                }
                Node arg = parseSum();
                if (!accept(')')) {
                    throw new IllegalArgumentException();
                }
                // Built directly rather than through fn(), so a call on a constant such as sqrt(4)
                // stays unevaluated in the parse tree until simplify.
                return new Node(FN, 0, f, arg, null);
            }
        }
        throw new IllegalArgumentException(name);
    }

    // ---------- evaluation ----------

    private static double eval(Node n, double[] v)
    {
        if (n == null) {
            return Double.NaN;
        }
        switch (n.kind) {
            case NUM: return n.val;
            // A values array shorter than the variable list gives NaN for the missing ones.
            case VAR: return n.var < v.length ? v[n.var] : Double.NaN;
            case ADD: return eval(n.a, v) + eval(n.b, v);
            case SUB: return eval(n.a, v) - eval(n.b, v);
            case MUL: return eval(n.a, v) * eval(n.b, v);
            case DIV: return eval(n.a, v) / eval(n.b, v);
            case POW: return Math.pow(eval(n.a, v), eval(n.b, v));
            case NEG: return -eval(n.a, v);
            // Only FN nodes reach the default.
            default: return apply(n.var, eval(n.a, v));
        }
    }

    private static double apply(int f, double x)
    {
        switch (f) {
            case SIN: return Math.sin(x);
            case COS: return Math.cos(x);
            case TAN: return Math.tan(x);
            case ASIN: return Math.asin(x);
            case ACOS: return Math.acos(x);
            case ATAN: return Math.atan(x);
            case SINH: return Math.sinh(x);
            case COSH: return Math.cosh(x);
            case TANH: return Math.tanh(x);
            case EXP: return Math.exp(x);
            case LN: return Math.log(x);
            case LOG: return Math.log10(x);
            case SQRT: return Math.sqrt(x);
            default: return Math.abs(x);
        }
    }

    // ---------- building with simplification ----------

    private static Node node(int kind, Node a, Node b)
    {
        // Plain construction with no rewriting; the parser uses it to keep the text's shape and
        // the builders use it as their final fallback.
        return new Node(kind, 0, 0, a, b);
    }

    private static Node num(double v)
    {
        return new Node(NUM, v, 0, null, null);
    }

    private static boolean isNum(Node n, double v)
    {
        // Exact comparison; -0.0 == 0 is true in Java, so a negative zero also counts as zero.
        return n.kind == NUM && n.val == v;
    }

    /** Structural equality, so that a-a folds to 0 and a/a to 1. */
    private static boolean same(Node m, Node n)
    {
        // Two nulls are equal, which covers the absent b child of NEG and FN nodes and the
        // children of leaves.
        if (m == null || n == null) {
            return m == n;
        }
        // val is compared only for NUM, since var and the children already identify the other
        // kinds.
        return m.kind == n.kind && (m.kind != NUM || m.val == n.val) && m.var == n.var
            && same(m.a, n.a) && same(m.b, n.b);
    }

    private static Node add(Node a, Node b)
    {
        // Folds only a finite result, so 1e308+1e308 stays a sum; each builder has the same guard.
        if (a.kind == NUM && b.kind == NUM && Double.isFinite(a.val + b.val)) {
            return num(a.val + b.val);
        }
        if (isNum(a, 0)) {
            return b;
        }
        if (isNum(b, 0)) {
            return a;
        }
        // a+(-b) becomes a-b, and adding a negative constant becomes a difference: x+-2 turns into
        // x-2.
        if (b.kind == NEG || (b.kind == NUM && b.val < 0)) {
            return sub(a, neg(b));
        }
        // (-a)+b becomes b-a.
        if (a.kind == NEG) {
            return sub(b, a.a);
        }
        return node(ADD, a, b);
    }

    private static Node sub(Node a, Node b)
    {
        if (a.kind == NUM && b.kind == NUM && Double.isFinite(a.val - b.val)) {
            return num(a.val - b.val);
        }
        if (isNum(b, 0)) {
            return a;
        }
        if (isNum(a, 0)) {
            return neg(b);
        }
        // Structurally equal operands cancel, as in sin(x)-sin(x).
        if (same(a, b)) {
            return num(0);
        }
        // a-(-b) and subtracting a negative constant become sums: x-(-3) turns into x+3.
        if (b.kind == NEG || (b.kind == NUM && b.val < 0)) {
            return add(a, neg(b));
        }
        return node(SUB, a, b);
    }

    private static Node mul(Node a, Node b)
    {
        if (a.kind == NUM && b.kind == NUM && Double.isFinite(a.val * b.val)) {
            return num(a.val * b.val);
        }
        // A literal zero factor wins over anything else, including the other factor's sign.
        if (isNum(a, 0) || isNum(b, 0)) {
            return num(0);
        }
        if (isNum(a, 1)) {
            return b;
        }
        if (isNum(b, 1)) {
            return a;
        }
        if (isNum(a, -1)) {
            return neg(b);
        }
        if (isNum(b, -1)) {
            return neg(a);
        }
        // Negations move out of products so that add and sub can turn them into subtraction.
        if (a.kind == NEG) {
            return neg(mul(a.a, b));
        }
        if (b.kind == NEG) {
            return neg(mul(a, b.a));
        }
        // A constant factor moves to the left, so x*2 prints as 2*x and the rules below can assume
        // constants come first.
        if (b.kind == NUM && a.kind != NUM) {
            return mul(b, a);
        }
        // A negative constant factor becomes a negation: -3 times x gives -(3*x), printed -3*x.
        if (a.kind == NUM && a.val < 0) {
            return neg(mul(num(-a.val), b));
        }
        // Constants combine across nested products: 2*(3*x) gives 6*x.
        if (a.kind == NUM && b.kind == MUL && b.a.kind == NUM
                && Double.isFinite(a.val * b.a.val)) {
            return mul(num(a.val * b.a.val), b.b);
        }
        // (1/a)*b becomes b/a, and a*(1/b) below becomes a/b.
        if (a.kind == DIV && isNum(a.a, 1)) {
            return div(b, a.b);
        }
        if (b.kind == DIV && isNum(b.a, 1)) {
            return div(a, b.b);
        }
        return node(MUL, a, b);
    }

    private static Node div(Node a, Node b)
    {
        if (a.kind == NUM && b.kind == NUM && Double.isFinite(a.val / b.val)) {
            return num(a.val / b.val);
        }
        // A zero numerator gives 0 unless the denominator is the literal 0.
        if (isNum(a, 0) && !isNum(b, 0)) {
            return num(0);
        }
        if (isNum(b, 1)) {
            return a;
        }
        if (isNum(b, -1)) {
            return neg(a);
        }
        if (same(a, b)) {
            return num(1);
        }
        // Signs move out of quotients from numerator and denominator alike, so -x/y becomes
        // -(x/y).
        if (a.kind == NEG || (a.kind == NUM && a.val < 0)) {
            return neg(div(neg(a), b));
        }
        if (b.kind == NEG || (b.kind == NUM && b.val < 0)) {
            return neg(div(a, neg(b)));
        }
        return node(DIV, a, b);
    }

    private static Node pow(Node a, Node b)
    {
        // Folds only a finite power, so 0^-1 stays as written.
        if (a.kind == NUM && b.kind == NUM && Double.isFinite(Math.pow(a.val, b.val))) {
            return num(Math.pow(a.val, b.val));
        }
        // x^0 becomes 1 whatever x is, and x^1 becomes x.
        if (isNum(b, 0)) {
            return num(1);
        }
        if (isNum(b, 1)) {
            return a;
        }
        return node(POW, a, b);
    }

    private static Node neg(Node a)
    {
        if (a.kind == NUM) {
            return num(a.val == 0 ? 0 : -a.val);
        }
        // A double negation cancels.
        return a.kind == NEG ? a.a : node(NEG, a, null);
    }

    private static Node fn(int f, Node a)
    {
        // Calls on constants fold when finite: sqrt(4) gives 2, while ln(0) and sqrt(-1) stay as
        // calls.
        if (a.kind == NUM && Double.isFinite(apply(f, a.val))) {
            return num(apply(f, a.val));
        }
        return new Node(FN, 0, f, a, null);
    }

    /**
     * Works bottom-up: children are simplified first, then the builder for the node's kind
     * rewrites the result; NUM and VAR nodes are returned unchanged.
     */
    private static Node simplify(Node n)
    {
        switch (n.kind) {
            case ADD: return add(simplify(n.a), simplify(n.b));
            case SUB: return sub(simplify(n.a), simplify(n.b));
            case MUL: return mul(simplify(n.a), simplify(n.b));
            case DIV: return div(simplify(n.a), simplify(n.b));
            case POW: return pow(simplify(n.a), simplify(n.b));
            case NEG: return neg(simplify(n.a));
            case FN: return fn(n.var, simplify(n.a));
            default: return n;
        }
    }

    // ---------- differentiation ----------

    /** Derivative of a simplified tree in variable i, built simplified. */
    private static Node deriv(Node n, int i)
    {
        // Expects a tree already passed through simplify, and builds its result with the
        // simplifying builders so constant factors and zero terms fold as it goes.
        switch (n.kind) {
            case NUM: return num(0);
            case VAR: return num(n.var == i ? 1 : 0);
            case ADD: return add(deriv(n.a, i), deriv(n.b, i));
            case SUB: return sub(deriv(n.a, i), deriv(n.b, i));
            case NEG: return neg(deriv(n.a, i));
            // Product rule: (ab)' = a'b + ab'.
            case MUL: return add(mul(deriv(n.a, i), n.b), mul(n.a, deriv(n.b, i)));
            case DIV: {
                Node da = deriv(n.a, i), db = deriv(n.b, i);
                // A denominator constant in variable i needs only a'/b, avoiding the squared
                // denominator.
                if (isNum(db, 0)) {
                    return div(da, n.b);
                }
                // Quotient rule: (a'b - ab')/b^2.
                return div(sub(mul(da, n.b), mul(n.a, db)), pow(n.b, num(2)));
            }
            case POW: {
                Node da = deriv(n.a, i), db = deriv(n.b, i);
                if (isNum(db, 0)) {
                    // Exponent constant in variable i: the power rule b*a^(b-1)*a', so x^3 gives
                    // 3*x^2.
                    return mul(mul(n.b, pow(n.a, sub(n.b, num(1)))), da);
                }
                // Base constant in variable i: a^b*ln(a)*b'. fn folds ln of a numeric base, so 2^x
                // gives 0.6931471805599453*2^x.
                if (isNum(da, 0)) {
                    return mul(mul(n, fn(LN, n.a)), db);
                }
                // Both base and exponent depend on variable i: (a^b)' = a^b*(b'*ln(a) + b*a'/a).
                return mul(n, add(mul(db, fn(LN, n.a)), div(mul(n.b, da), n.a)));
            }
            // Chain rule for function calls: f'(u)*u'.
            default: return mul(outerDeriv(n.var, n.a), deriv(n.a, i));
        }
    }

    /** f'(u) for the function f. */
    private static Node outerDeriv(int f, Node u)
    {
        // One node may appear more than once in a result, since nodes never change.
        Node one = num(1);
        switch (f) {
            case SIN: return fn(COS, u);
            case COS: return neg(fn(SIN, u));
            case TAN: return div(one, pow(fn(COS, u), num(2)));
            case ASIN: return div(one, fn(SQRT, sub(one, pow(u, num(2)))));
            case ACOS: return neg(div(one, fn(SQRT, sub(one, pow(u, num(2))))));
            case ATAN: return div(one, add(one, pow(u, num(2))));
            case SINH: return fn(COSH, u);
            case COSH: return fn(SINH, u);
            case TANH: return div(one, pow(fn(COSH, u), num(2)));
            case EXP: return fn(EXP, u);
            case LN: return div(one, u);
            // ln(10) is built with new Node rather than fn(), so it prints as ln(10) instead of a
            // decimal: log(x) differentiates to 1/(x*ln(10)).
            case LOG: return div(one, mul(u, new Node(FN, 0, LN, num(10), null)));
            case SQRT: return div(one, mul(num(2), fn(SQRT, u)));
            // abs'(u) = u/abs(u), which evaluates to NaN at u = 0.
            default: return div(u, fn(ABS, u));
        }
    }

    // ---------- text ----------

    private static int prec(Node n)
    {
        switch (n.kind) {
            case ADD: case SUB: return P_ADD;
            case MUL: case DIV: return P_MUL;
            case NEG: return P_NEG;
            case POW: return P_POW;
            // A negative number prints with a leading minus, so it ranks as a negation.
            case NUM: return n.val < 0 ? P_NEG : P_ATOM;
            default: return P_ATOM;
        }
    }

    private String wrap(Node n, boolean parens)
    {
        return parens ? "(" + toText(n) + ")" : toText(n);
    }

    private String toText(Node n)
    {
        // A missing child gets 0; it is read only by the cases that have that child.
        int pa = n.a == null ? 0 : prec(n.a), pb = n.b == null ? 0 : prec(n.b);
        switch (n.kind) {
            case NUM: return numText(n.val);
            case VAR: return variables[n.var];
            // The left side never needs parentheses since sums group left to right; the right side
            // is bracketed only when it begins with a minus.
            case ADD: return toText(n.a) + "+" + wrap(n.b, pb == P_NEG);
            // A subtracted sum, difference or negation is bracketed to keep its meaning, as in
            // x-(y+z).
            case SUB: return toText(n.a) + "-" + wrap(n.b, pb <= P_ADD || pb == P_NEG);
            // Sums are bracketed on either side, and a negation on the right, as in 2*(-x).
            case MUL: return wrap(n.a, pa < P_MUL) + "*" + wrap(n.b, pb < P_MUL || pb == P_NEG);
            // The denominator is also bracketed when it is a product or quotient, as in x/(y*z),
            // because / groups left to right.
            case DIV: return wrap(n.a, pa < P_MUL) + "/" + wrap(n.b, pb <= P_MUL || pb == P_NEG);
            // The base is bracketed unless it is an atom, as in (x+1)^2, (-x)^2 and (2^3)^2; an
            // exponent looser than ^ is bracketed, as in x^(-1), while a power exponent is not,
            // since x^y^z already means x^(y^z).
            case POW: return wrap(n.a, pa < P_ATOM) + "^" + wrap(n.b, pb < P_POW);
            // The operand is bracketed when it is a sum or a negation; products and powers are
            // not, as -x*y and -x^2 parse back with the same value.
            case NEG: return "-" + wrap(n.a, pa < P_MUL || pa == P_NEG);
            default: return FUNCS[n.var] + "(" + toText(n.a) + ")";
        }
    }

    private static String numText(double v)
    {
        // The sign is printed apart so -pi and -e come out as names.
        if (v < 0) {
            return "-" + numText(-v);
        }
        // Only exact matches print as names; a folded 2*pi prints as a decimal.
        if (v == Math.PI) {
            return "pi";
        }
        if (v == Math.E) {
            return "e";
        }
        // Whole numbers under 1e15 print without a fraction, as 3 rather than 3.0.
        if (v == Math.rint(v) && Math.abs(v) < 1e15) {
            return Long.toString((long) v);
        }
        // May use exponent form such as 1.0E20, which parsePrimary reads back.
        return Double.toString(v);
    }
}
