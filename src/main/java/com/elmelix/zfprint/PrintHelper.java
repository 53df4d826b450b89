/*
 * Renders a template in two phases at each call. TemplateParser splits the source into text,
 * output and block entries and turns them into a tree of Node closures, while ExprParser compiles
 * each tag's expression by recursive descent into Expr closures. Rendering then walks the nodes
 * against a chain of Scope frames, with the parsed data above a global frame holding range, and
 * for loops and macro calls push child frames. The static value helpers give each operation its
 * meaning, with UNDEFINED standing for missing names and keys. No state survives between calls,
 * and any exception is turned into "" by stringFromJNI.
 */
package com.elmelix.zfprint;

import com.alibaba.fastjson.JSON;
import com.elmelix.log.PrintLogger;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The SDK's template engine. Print templates are Jinja templates whose macros, one per label
 * part, write the part's JSON; {@link #stringFromJNI} renders a template with the business data.
 * <p>
 * Supported: {{ }} output, {% %} tags if/elif/else, for (with else, an if clause, loop.index,
 * index0, revindex, revindex0, first, last, length), set (also as a block), macro with defaults
 * and keyword arguments; {# #} comments; whitespace control with '-'. Expressions take literals
 * (strings, numbers, true/false/none, lists, dicts), attributes, subscripts and slices, calls,
 * filters, tests ("is"), arithmetic, '~', comparisons, in, and/or/not and "a if c else b".
 * Undefined names render as "" and are false; values are written without escaping, so data
 * values carry their own JSON escapes. true/false render in lower case, none as "", lists and
 * dicts as JSON.
 */
public class PrintHelper {
    private static final String TAG = "PrintHelper-";

    /**
     * Sentinel for a name, key or item that is not found, kept apart from null (none); its
     * toString is "", so appending it writes nothing. undefined() checks it by identity.
     */
    private static final Object UNDEFINED = new Object() {
        @Override
        public String toString() {
            return "";
        }
    };

    /** The global function range([start,] stop[, step]). */
    private static final Object RANGE = new Object();

    /**
     * Renders template with data, a JSON object whose keys are the template's variables. Returns ""
     * when the template or data cannot be read or rendering fails, for example on a call of an
     * undefined macro.
     */
    public String stringFromJNI(String template, String data) {
        try {
            // The parse result may be null, and that case is replaced by an empty map below.
            Map<String, Object> context = JSON.parseObject(data);
            // Two frames: globals holds only range and the data frame sits on top, so a data key
            // named range hides the function.
            Scope globals = new Scope(new HashMap<String, Object>(), null);
            globals.vars.put("range", RANGE);
            Scope scope = new Scope(context == null ? new HashMap<String, Object>() : context, globals);
            StringBuilder out = new StringBuilder();
            // The template is parsed afresh at each call; a TemplateException or any other failure
            // is caught below, so no partial output is returned.
            render(new TemplateParser(template).parse(), scope, out);
            return out.toString();
        } catch (Exception e) {
            PrintLogger.e(TAG + "模板渲染失败", e);
            return "";
        }
    }

    // ------------------------------------------------------------------ template structure

    private interface Node {
        /**
         * Nodes append their output to out; only set and macro nodes also write into the scope.
         */
        void render(Scope scope, StringBuilder out);
    }

    private interface Expr {
        /**
         * Expressions are closures built once at parse time and evaluated at each render against
         * the current scope.
         */
        Object eval(Scope scope);
    }

    private static void render(List<Node> nodes, Scope scope, StringBuilder out) {
        for (Node node : nodes) {
            node.render(scope, out);
        }
    }

    /**
     * Variable frame with a parent link: lookups walk outward, and writes go straight into this
     * frame's own map.
     */
    private static final class Scope {
        final Map<String, Object> vars;
        final Scope parent;

        Scope(Map<String, Object> vars, Scope parent) {
            this.vars = vars;
            this.parent = parent;
        }

        /**
         * containsKey is used rather than a null test, so a key bound to null (none or JSON null)
         * is found as null and hides outer frames, while a missing key gives UNDEFINED.
         */
        Object get(String name) {
            for (Scope s = this; s != null; s = s.parent) {
                if (s.vars.containsKey(name)) {
                    return s.vars.get(name);
                }
            }
            return UNDEFINED;
        }

        /**
         * New frames are made for for-loop bodies and macro calls, so variables set there do not
         * leak out; if bodies and set blocks render in the current frame.
         */
        Scope child() {
            return new Scope(new HashMap<String, Object>(), this);
        }
    }

    private static final class TemplateException extends RuntimeException {
        TemplateException(String message) {
            super(message);
        }
    }

    /**
     * A macro value keeps the scope that was active when its definition tag rendered, so its body
     * sees names from there and not from the caller.
     */
    private static final class Macro {
        final List<String> params;
        final List<Expr> defaults;
        final List<Node> body;
        final Scope scope;

        Macro(List<String> params, List<Expr> defaults, List<Node> body, Scope scope) {
            this.params = params;
            this.defaults = defaults;
            this.body = body;
            this.scope = scope;
        }

        /**
         * Each parameter is filled by position first, then by keyword, then by its default, and is
         * otherwise UNDEFINED; extra positional arguments and unknown keywords are ignored.
         * Example: for macro m(a, b=2), m(1) binds a=1 and b=2, while m(b=5) binds a to UNDEFINED
         * and b to 5.
         */
        String call(List<Object> args, Map<String, Object> kwargs) {
            Scope local = scope.child();
            for (int i = 0; i < params.size(); i++) {
                String name = params.get(i);
                Object value;
                if (i < args.size()) {
                    value = args.get(i);
                } else if (kwargs.containsKey(name)) {
                    value = kwargs.get(name);
                } else {
                    // Defaults are evaluated in the call's own frame, so a default may refer to
                    // parameters bound before it.
                    value = defaults.get(i) == null ? UNDEFINED : defaults.get(i).eval(local);
                }
                local.vars.put(name, value);
            }
            // The body renders into its own buffer and its text is returned, so {{ m() }} writes
            // the macro's output where it is called.
            StringBuilder out = new StringBuilder();
            render(body, local, out);
            return out.toString();
        }
    }

    /**
     * Result of looking up one of METHODS on a value, such as d.items; a following call hands it
     * to method() together with the arguments.
     */
    private static final class BoundMethod {
        final Object target;
        final String name;

        BoundMethod(Object target, String name) {
            this.target = target;
            this.name = name;
        }
    }

    // ------------------------------------------------------------------ template parser

    private static final class TemplateParser {
        /** kind: 't' text, 'v' {{ }}, 'b' {% %} */
        private final List<Character> kinds = new ArrayList<>();
        /**
         * Same index as kinds: the raw text, or the trimmed tag body without its '-' markers.
         */
        private final List<String> contents = new ArrayList<>();
        /**
         * Index of the next unconsumed entry while parse() runs; the parse methods advance it as
         * they consume tags.
         */
        private int pos;

        /**
         * Splits src into text and tag entries in one pass. Example: "a {{- x -}} b" gives text
         * "a" (its trailing space stripped), output "x", and text "b" (its leading space
         * stripped).
         */
        TemplateParser(String src) {
            boolean stripNext = false;
            int i = 0;
            while (i < src.length()) {
                int start = nextTag(src, i);
                String text = src.substring(i, start < 0 ? src.length() : start);
                if (stripNext) {
                    text = stripLeading(text);
                }
                if (start < 0) {
                    add('t', text);
                    break;
                }
                // The character after '{' picks the kind: '{' is output, '%' is a block, '#' is a
                // comment.
                char kind = src.charAt(start + 1);
                boolean stripPrev = start + 2 < src.length() && src.charAt(start + 2) == '-';
                add('t', stripPrev ? stripTrailing(text) : text);
                int from = start + (stripPrev ? 3 : 2);
                // A comment ends at the first "#}" without regard to quotes; other tags use
                // closeOf, so a "}}" or "%}" inside a quoted string does not end the tag.
                int end = kind == '#' ? src.indexOf("#}", from) : closeOf(src, from, kind == '{' ? "}}" : "%}");
                // start is the index of the opening '{' in src.
                if (end < 0) {
                    throw new TemplateException("unclosed tag at " + start);
                }
                // end > from guards an empty body: in "{{-}}" the single '-' would otherwise be
                // read both as the opener's marker and as the closer's.
                stripNext = end > from && src.charAt(end - 1) == '-';
                // Comments add no entry, but their '-' markers still strip the text on either
                // side.
                if (kind != '#') {
                    add(kind == '{' ? 'v' : 'b', src.substring(from, stripNext ? end - 1 : end).trim());
                }
                i = end + 2;
            }
        }

        /**
         * Empty text is dropped, so stripping or adjacent tags leave no empty text nodes; tag
         * entries are kept even when empty, and an empty {{ }} then fails to parse as an
         * expression.
         */
        private void add(char kind, String content) {
            if (kind != 't' || !content.isEmpty()) {
                kinds.add(kind);
                contents.add(content);
            }
        }

        /**
         * Only a '{' followed by '{', '%' or '#' opens a tag, so single braces in the template's
         * JSON text stay text; a '{' as the last character is never a tag.
         */
        private static int nextTag(String src, int from) {
            for (int i = src.indexOf('{', from); i >= 0 && i + 1 < src.length(); i = src.indexOf('{', i + 1)) {
                char c = src.charAt(i + 1);
                if (c == '{' || c == '%' || c == '#') {
                    return i;
                }
            }
            return -1;
        }

        /** Finds close after from, skipping quoted strings. */
        private static int closeOf(String src, int from, String close) {
            char quote = 0;
            for (int i = from; i < src.length(); i++) {
                char c = src.charAt(i);
                if (quote != 0) {
                    // Inside quotes a backslash skips the next character, so an escaped quote does
                    // not end the string.
                    if (c == '\\') {
                        i++;
                    } else if (c == quote) {
                        quote = 0;
                    }
                } else if (c == '\'' || c == '"') {
                    quote = c;
                } else if (src.startsWith(close, i)) {
                    return i;
                }
            }
            return -1;
        }

        private static String stripLeading(String s) {
            int i = 0;
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
                i++;
            }
            return s.substring(i);
        }

        private static String stripTrailing(String s) {
            int i = s.length();
            while (i > 0 && Character.isWhitespace(s.charAt(i - 1))) {
                i--;
            }
            return s.substring(0, i);
        }

        /**
         * With no end keywords parseUntil consumes every entry; a stray end tag such as endif at
         * the top level reaches parseBlock and fails as an unknown tag.
         */
        List<Node> parse() {
            List<Node> nodes = parseUntil();
            if (pos < contents.size()) {
                throw new TemplateException("unexpected tag: " + contents.get(pos));
            }
            return nodes;
        }

        /**
         * Returns the leading run of identifier characters, such as "for" from "for x in xs"; a
         * body that starts with another character gives "" and then fails as an unknown tag.
         */
        private static String keyword(String block) {
            int i = 0;
            while (i < block.length() && Character.isJavaIdentifierPart(block.charAt(i))) {
                i++;
            }
            return block.substring(0, i);
        }

        /** Parses nodes until a block whose keyword is one of ends, which is left unconsumed. */
        private List<Node> parseUntil(String... ends) {
            List<Node> nodes = new ArrayList<>();
            while (pos < contents.size()) {
                char kind = kinds.get(pos);
                final String content = contents.get(pos);
                if (kind == 't') {
                    pos++;
                    // Text and output nodes hold their content in lambdas; a {{ }} expression is
                    // parsed once here and evaluated at each render.
                    nodes.add((scope, out) -> out.append(content));
                } else if (kind == 'v') {
                    pos++;
                    final Expr expr = new ExprParser(content).parseAll();
                    // Output goes through str(), so a BigDecimal prints in plain notation rather
                    // than exponent form.
                    nodes.add((scope, out) -> out.append(str(expr.eval(scope))));
                } else {
                    String keyword = keyword(content);
                    // The end keyword is left at pos so the caller can read which one ended the
                    // body (elif, else or endif) and consume it.
                    if (Arrays.asList(ends).contains(keyword)) {
                        return nodes;
                    }
                    pos++;
                    nodes.add(parseBlock(keyword, content.substring(keyword.length())));
                }
            }
            // Running out of entries while an end was expected throws and names the last listed
            // keyword, such as "missing endif".
            if (ends.length > 0) {
                throw new TemplateException("missing " + ends[ends.length - 1]);
            }
            return nodes;
        }

        /**
         * Consumes the current entry and returns its keyword, which callers use to tell which end
         * tag was hit.
         */
        private String next() {
            return keyword(contents.get(pos++));
        }

        private Node parseBlock(String keyword, String rest) {
            switch (keyword) {
                case "if":
                    return parseIf(rest);
                case "for":
                    return parseFor(rest);
                case "set":
                    return parseSet(rest);
                case "macro":
                    return parseMacro(rest);
                default:
                    throw new TemplateException("unknown tag: " + keyword);
            }
        }

        /**
         * Collects condition and body pairs in order; at render the body of the first truthy
         * condition renders and the rest are skipped, with the else body as the fallback.
         */
        private Node parseIf(String condition) {
            final List<Expr> conditions = new ArrayList<>();
            final List<List<Node>> bodies = new ArrayList<>();
            conditions.add(new ExprParser(condition).parseAll());
            bodies.add(parseUntil("elif", "else", "endif"));
            List<Node> elseBody = Collections.emptyList();
            while (true) {
                // The full tag body is read before next() consumes it, so an elif's condition is
                // its text after the four-letter keyword.
                String rest = contents.get(pos);
                String end = next();
                if ("elif".equals(end)) {
                    conditions.add(new ExprParser(rest.substring(4)).parseAll());
                    bodies.add(parseUntil("elif", "else", "endif"));
                } else if ("else".equals(end)) {
                    // After else only endif may close the body; the next pass of the loop consumes
                    // it and breaks.
                    elseBody = parseUntil("endif");
                } else {
                    break;
                }
            }
            final List<Node> otherwise = elseBody;
            return (scope, out) -> {
                for (int i = 0; i < conditions.size(); i++) {
                    if (truthy(conditions.get(i).eval(scope))) {
                        render(bodies.get(i), scope, out);
                        return;
                    }
                }
                render(otherwise, scope, out);
            };
        }

        /**
         * Accepts headers such as "x in xs", "k, v in d.items()" and "x in xs if cond". The
         * iterable is parsed with parseOr so that a following "if" is read as the loop filter and
         * not as an inline conditional.
         */
        private Node parseFor(String header) {
            ExprParser parser = new ExprParser(header);
            final List<String> targets = new ArrayList<>();
            do {
                targets.add(parser.name());
            } while (parser.accept(","));
            parser.expectName("in");
            final Expr iterable = parser.parseOr();
            final Expr filter = parser.acceptName("if") ? parser.parseExpression() : null;
            parser.expectEnd();
            final List<Node> body = parseUntil("else", "endfor");
            List<Node> otherwise = Collections.emptyList();
            // next() consumes else or endfor; after else the body runs to endfor, which the second
            // next() consumes.
            if ("else".equals(next())) {
                otherwise = parseUntil("endfor");
                next();
            }
            final List<Node> elseBody = otherwise;
            return (scope, out) -> {
                // Filtering happens before the loop, so loop.index, length and last count only the
                // items that pass. Example: [1, 2, 3, 4] with "if x is even" renders items 2 and 4
                // with loop.index 1 and 2 and loop.length 2.
                List<Object> items = new ArrayList<>();
                for (Object item : iterate(iterable.eval(scope))) {
                    // The filter sees the loop variables in a throwaway child frame.
                    if (filter == null || truthy(filter.eval(bind(scope.child(), targets, item)))) {
                        items.add(item);
                    }
                }
                for (int i = 0; i < items.size(); i++) {
                    // Each iteration gets a fresh child frame, so a set inside the body neither
                    // carries over to the next iteration nor leaves the loop.
                    Scope local = bind(scope.child(), targets, items.get(i));
                    Map<String, Object> loop = new HashMap<>();
                    // Counters are Longs, the same type as integer literals and integer
                    // arithmetic.
                    loop.put("index", (long) i + 1);
                    loop.put("index0", (long) i);
                    loop.put("revindex", (long) (items.size() - i));
                    loop.put("revindex0", (long) (items.size() - i - 1));
                    loop.put("first", i == 0);
                    loop.put("last", i == items.size() - 1);
                    loop.put("length", (long) items.size());
                    local.vars.put("loop", loop);
                    render(body, local, out);
                }
                // The else body runs in the outer frame only when no item passed.
                if (items.isEmpty()) {
                    render(elseBody, scope, out);
                }
            };
        }

        /**
         * One target binds the item as it is; several targets unpack it through iterate(), so a
         * [key, value] pair from items() fills k and v in order. A count mismatch throws.
         */
        private static Scope bind(Scope scope, List<String> targets, Object item) {
            if (targets.size() == 1) {
                scope.vars.put(targets.get(0), item);
                return scope;
            }
            List<Object> values = iterate(item);
            if (values.size() != targets.size()) {
                throw new TemplateException("cannot unpack " + values.size() + " values into " + targets);
            }
            for (int i = 0; i < targets.size(); i++) {
                scope.vars.put(targets.get(i), values.get(i));
            }
            return scope;
        }

        /**
         * With '=' the value is stored in the current frame; without it the body up to endset
         * renders and its text is stored. Either way the name is visible only in this frame and
         * inner ones, so a set inside a for loop is gone after the loop.
         */
        private Node parseSet(String rest) {
            ExprParser parser = new ExprParser(rest);
            final String name = parser.name();
            if (parser.accept("=")) {
                final Expr value = parser.parseExpression();
                parser.expectEnd();
                return (scope, out) -> scope.vars.put(name, value.eval(scope));
            }
            parser.expectEnd();
            final List<Node> body = parseUntil("endset");
            next();
            return (scope, out) -> {
                StringBuilder captured = new StringBuilder();
                render(body, scope, captured);
                scope.vars.put(name, captured.toString());
            };
        }

        /**
         * The macro exists only once its definition tag has rendered, in the frame where the tag
         * appears, so a call placed before the definition finds UNDEFINED and throws "not
         * callable".
         */
        private Node parseMacro(String rest) {
            ExprParser parser = new ExprParser(rest);
            final String name = parser.name();
            final List<String> params = new ArrayList<>();
            final List<Expr> defaults = new ArrayList<>();
            parser.expect("(");
            if (!parser.accept(")")) {
                do {
                    params.add(parser.name());
                    // defaults keeps one slot per parameter, null where none is given, so
                    // Macro.call can index it by the parameter's position.
                    defaults.add(parser.accept("=") ? parser.parseExpression() : null);
                } while (parser.accept(","));
                parser.expect(")");
            }
            parser.expectEnd();
            final List<Node> body = parseUntil("endmacro");
            next();
            return (scope, out) -> scope.vars.put(name, new Macro(params, defaults, body, scope));
        }
    }

    // ------------------------------------------------------------------ expressions

    private static final class ExprParser {
        /** Token kinds: 'n' name, 'd' number, 's' string, 'o' operator. */
        private final List<Character> kinds = new ArrayList<>();
        /**
         * Parallel to kinds: the name or operator text, the string with its escapes resolved, or a
         * Long or Double for a number.
         */
        private final List<Object> values = new ArrayList<>();
        /**
         * Index of the next token; the parse methods consume tokens by advancing it.
         */
        private int pos;

        /**
         * Tried in order at each position, so two-character operators must precede their
         * one-character prefixes, such as "**" before "*" and "==" before "=".
         */
        private static final String[] OPERATORS = {"**", "//", "==", "!=", "<=", ">=", "<", ">", "+", "-", "*",
                "/", "%", "~", "|", ".", ",", ":", "(", ")", "[", "]", "{", "}", "="};

        ExprParser(String src) {
            int i = 0;
            outer:
            while (i < src.length()) {
                char c = src.charAt(i);
                if (Character.isWhitespace(c)) {
                    i++;
                } else if (Character.isJavaIdentifierStart(c)) {
                    int start = i;
                    while (i < src.length() && Character.isJavaIdentifierPart(src.charAt(i))) {
                        i++;
                    }
                    add('n', src.substring(start, i));
                } else if (Character.isDigit(c)) {
                    int start = i;
                    while (i < src.length() && Character.isDigit(src.charAt(i))) {
                        i++;
                    }
                    // Digits followed by '.' and another digit make a Double, otherwise a Long;
                    // "3.0" is a Double, while "xs.0" stays name, '.', Long 0. More digits than a
                    // Long holds throw NumberFormatException, which stringFromJNI catches.
                    if (i + 1 < src.length() && src.charAt(i) == '.' && Character.isDigit(src.charAt(i + 1))) {
                        i++;
                        while (i < src.length() && Character.isDigit(src.charAt(i))) {
                            i++;
                        }
                        add('d', Double.valueOf(src.substring(start, i)));
                    } else {
                        add('d', Long.valueOf(src.substring(start, i)));
                    }
                } else if (c == '\'' || c == '"') {
                    StringBuilder sb = new StringBuilder();
                    i++;
                    while (i < src.length() && src.charAt(i) != c) {
                        char ch = src.charAt(i++);
                        if (ch == '\\' && i < src.length()) {
                            char esc = src.charAt(i++);
                            // \n, \t and \r are decoded, and any other escaped character is kept
                            // as itself, so \" and \\ give a quote and a backslash.
                            ch = esc == 'n' ? '\n' : esc == 't' ? '\t' : esc == 'r' ? '\r' : esc;
                        }
                        sb.append(ch);
                    }
                    // Reaching the end without the closing quote throws.
                    if (i >= src.length()) {
                        throw new TemplateException("unclosed string in: " + src);
                    }
                    i++;
                    add('s', sb.toString());
                } else {
                    for (String op : OPERATORS) {
                        if (src.startsWith(op, i)) {
                            add('o', op);
                            i += op.length();
                            // The labelled continue restarts the scan right after the matched
                            // operator.
                            continue outer;
                        }
                    }
                    // A character that starts no token, such as a '!' not followed by '=', throws.
                    throw new TemplateException("unexpected '" + c + "' in: " + src);
                }
            }
        }

        private void add(char kind, Object value) {
            kinds.add(kind);
            values.add(value);
        }

        private boolean at(char kind, Object value) {
            // A null value matches any token of that kind.
            return pos < kinds.size() && kinds.get(pos) == kind && (value == null || value.equals(values.get(pos)));
        }

        boolean accept(String op) {
            if (at('o', op)) {
                pos++;
                return true;
            }
            return false;
        }

        boolean acceptName(String name) {
            if (at('n', name)) {
                pos++;
                return true;
            }
            return false;
        }

        void expect(String op) {
            if (!accept(op)) {
                throw new TemplateException("expected '" + op + "' at token " + pos);
            }
        }

        void expectName(String name) {
            if (!acceptName(name)) {
                throw new TemplateException("expected '" + name + "' at token " + pos);
            }
        }

        String name() {
            if (!at('n', null)) {
                throw new TemplateException("expected a name at token " + pos);
            }
            return (String) values.get(pos++);
        }

        /**
         * Makes sure the whole tag body was consumed, so trailing tokens throw instead of being
         * ignored.
         */
        void expectEnd() {
            if (pos < kinds.size()) {
                throw new TemplateException("unexpected '" + values.get(pos) + "'");
            }
        }

        Expr parseAll() {
            Expr expr = parseExpression();
            expectEnd();
            return expr;
        }

        /**
         * Lowest precedence: "a if c else b". Without else, a false condition gives UNDEFINED,
         * which prints as "". The else branch recurses, so conditionals chain to the right.
         */
        Expr parseExpression() {
            final Expr value = parseOr();
            if (acceptName("if")) {
                final Expr condition = parseOr();
                final Expr otherwise = acceptName("else") ? parseExpression() : null;
                return s -> truthy(condition.eval(s)) ? value.eval(s) : otherwise == null ? UNDEFINED : otherwise.eval(s);
            }
            return value;
        }

        /**
         * Returns an operand's own value, not a boolean: x or "n/a" gives "n/a" when x is "", none
         * or undefined. The right side is evaluated only when the left is falsy.
         */
        Expr parseOr() {
            Expr left = parseAnd();
            while (acceptName("or")) {
                final Expr l = left;
                final Expr r = parseAnd();
                left = s -> {
                    Object v = l.eval(s);
                    return truthy(v) ? v : r.eval(s);
                };
            }
            return left;
        }

        /**
         * Returns the first falsy operand, or else the last one; the right side is evaluated only
         * when the left is truthy.
         */
        private Expr parseAnd() {
            Expr left = parseNot();
            while (acceptName("and")) {
                final Expr l = left;
                final Expr r = parseNot();
                left = s -> {
                    Object v = l.eval(s);
                    return truthy(v) ? r.eval(s) : v;
                };
            }
            return left;
        }

        /**
         * not binds more loosely than comparisons, so not a == b means not (a == b).
         */
        private Expr parseNot() {
            if (acceptName("not")) {
                final Expr operand = parseNot();
                return s -> !truthy(operand.eval(s));
            }
            return parseCompare();
        }

        private Expr parseCompare() {
            Expr left = parseConcat();
            while (true) {
                final String op;
                if (at('o', "==") || at('o', "!=") || at('o', "<") || at('o', ">") || at('o', "<=") || at('o', ">=")) {
                    op = (String) values.get(pos++);
                } else if (acceptName("in")) {
                    op = "in";
                } else if (at('n', "not") && pos + 1 < kinds.size() && "in".equals(values.get(pos + 1))) {
                    pos += 2;
                    op = "not in";
                } else {
                    return left;
                }
                final Expr l = left;
                final Expr r = parseConcat();
                // Several comparisons fold left, each applied to the result so far; both operands
                // are evaluated and compare() applies op.
                left = s -> compare(op, l.eval(s), r.eval(s));
            }
        }

        /**
         * '~' binds more loosely than + and -, and both sides go through str(), so 1 + 2 ~ "x"
         * gives "3x" and none becomes "".
         */
        private Expr parseConcat() {
            Expr left = parseAdd();
            while (accept("~")) {
                final Expr l = left;
                final Expr r = parseAdd();
                left = s -> str(l.eval(s)) + str(r.eval(s));
            }
            return left;
        }

        /**
         * Precedence from here down: + and -, then * / // %, then **, then unary signs, then
         * postfix.
         */
        private Expr parseAdd() {
            Expr left = parseMul();
            while (at('o', "+") || at('o', "-")) {
                final String op = (String) values.get(pos++);
                final Expr l = left;
                final Expr r = parseMul();
                left = s -> arithmetic(op, l.eval(s), r.eval(s));
            }
            return left;
        }

        private Expr parseMul() {
            Expr left = parsePow();
            while (at('o', "*") || at('o', "/") || at('o', "//") || at('o', "%")) {
                final String op = (String) values.get(pos++);
                final Expr l = left;
                final Expr r = parsePow();
                left = s -> arithmetic(op, l.eval(s), r.eval(s));
            }
            return left;
        }

        /**
         * ** folds left here, so 2 ** 3 ** 2 is (2 ** 3) ** 2, which is 64.0, a Double from
         * Math.pow.
         */
        private Expr parsePow() {
            Expr left = parseUnary();
            while (accept("**")) {
                final Expr l = left;
                final Expr r = parseUnary();
                left = s -> arithmetic("**", l.eval(s), r.eval(s));
            }
            return left;
        }

        private Expr parseUnary() {
            if (accept("-")) {
                final Expr operand = parseUnary();
                // Unary minus is computed as 0 - operand, so an integer stays a Long; it binds
                // tighter than **, so -2 ** 2 is 4.0.
                return s -> arithmetic("-", 0L, operand.eval(s));
            }
            if (accept("+")) {
                return parseUnary();
            }
            return parsePostfix();
        }

        /**
         * Within one operand, any chain of .name, [..] and (..) comes first, then filters, each
         * taking the result so far, then at most one is-test. Example: d.items()|length is odd
         * tests the number of entries.
         */
        private Expr parsePostfix() {
            Expr expr = parsePrimary();
            while (true) {
                final Expr target = expr;
                if (accept(".")) {
                    // A number after the dot is kept as text so attribute() can index a list: xs.0
                    // reads item 0.
                    final String name = at('d', null) ? String.valueOf(values.get(pos++)) : name();
                    expr = s -> attribute(target.eval(s), name);
                } else if (accept("[")) {
                    expr = parseSubscript(target);
                } else if (at('o', "(")) {
                    final List<Expr> args = new ArrayList<>();
                    final Map<String, Expr> kwargs = new LinkedHashMap<>();
                    parseArgs(args, kwargs);
                    // Positional and keyword arguments are evaluated at each call, before call()
                    // picks how to run the target.
                    expr = s -> call(target.eval(s), evalAll(args, s), evalAll(kwargs, s));
                } else {
                    break;
                }
            }
            while (accept("|")) {
                final Expr target = expr;
                final String name = name();
                final List<Expr> args = new ArrayList<>();
                final Map<String, Expr> kwargs = new LinkedHashMap<>();
                // Filter arguments are optional, so |length and |length() are the same.
                if (at('o', "(")) {
                    parseArgs(args, kwargs);
                }
                expr = s -> filter(name, target.eval(s), evalAll(args, s), evalAll(kwargs, s));
            }
            if (acceptName("is")) {
                final Expr target = expr;
                final boolean negate = acceptName("not");
                final String name = name();
                final List<Expr> args = new ArrayList<>();
                if (at('o', "(")) {
                    // A test takes arguments in parentheses or a single bare number or string, as
                    // in x is divisibleby 3.
                    parseArgs(args, new LinkedHashMap<String, Expr>());
                } else if (at('d', null) || at('s', null)) {
                    args.add(parsePrimary());
                }
                // negate != result flips the outcome for "is not".
                expr = s -> negate != test(name, target.eval(s), evalAll(args, s));
            }
            return expr;
        }

        /**
         * [i] reads one item or key, and [a:b] slices with either bound optional. Example: xs[-1]
         * is the last item and "abc"[1:] is "bc".
         */
        private Expr parseSubscript(final Expr target) {
            final Expr start = at('o', ":") ? null : parseExpression();
            if (accept(":")) {
                final Expr stop = at('o', "]") ? null : parseExpression();
                expect("]");
                return s -> slice(target.eval(s), start == null ? null : start.eval(s), stop == null ? null : stop.eval(s));
            }
            expect("]");
            return s -> item(target.eval(s), start.eval(s));
        }

        private void parseArgs(List<Expr> args, Map<String, Expr> kwargs) {
            expect("(");
            if (accept(")")) {
                return;
            }
            do {
                // An argument is a keyword only when a name is directly followed by '='; since
                // "==" is a token of its own, f(a == b) stays positional.
                if (at('n', null) && pos + 1 < kinds.size() && "=".equals(values.get(pos + 1))) {
                    String key = name();
                    pos++;
                    kwargs.put(key, parseExpression());
                } else {
                    args.add(parseExpression());
                }
            } while (accept(","));
            expect(")");
        }

        private Expr parsePrimary() {
            if (pos >= kinds.size()) {
                throw new TemplateException("unexpected end of expression");
            }
            char kind = kinds.get(pos);
            final Object value = values.get(pos++);
            if (kind == 'd') {
                return s -> value;
            }
            if (kind == 's') {
                // Adjacent string literals are joined at parse time, so "a" "b" is "ab".
                StringBuilder sb = new StringBuilder((String) value);
                while (at('s', null)) {
                    sb.append(values.get(pos++));
                }
                final String text = sb.toString();
                return s -> text;
            }
            if (kind == 'n') {
                final String name = (String) value;
                // The literals are recognised in both spellings, so a data key named true, none
                // and so on cannot be read by its bare name.
                switch (name) {
                    case "true":
                    case "True":
                        return s -> Boolean.TRUE;
                    case "false":
                    case "False":
                        return s -> Boolean.FALSE;
                    case "none":
                    case "None":
                        return s -> null;
                    default:
                        // Any other name is looked up at evaluation time through the scope chain.
                        return s -> s.get(name);
                }
            }
            // Parentheses group; a comma inside makes a tuple, evaluated as a list, so (1, 2)
            // gives [1, 2] and (1,) a one-item list.
            if ("(".equals(value)) {
                Expr expr = parseExpression();
                if (at('o', ",")) {
                    final List<Expr> items = new ArrayList<>();
                    items.add(expr);
                    while (accept(",") && !at('o', ")")) {
                        items.add(parseExpression());
                    }
                    expr = s -> evalAll(items, s);
                }
                expect(")");
                return expr;
            }
            if ("[".equals(value)) {
                final List<Expr> items = new ArrayList<>();
                // List literal; [] is empty and a trailing comma before ] is allowed.
                while (!accept("]")) {
                    items.add(parseExpression());
                    if (!accept(",")) {
                        expect("]");
                        break;
                    }
                }
                return s -> evalAll(items, s);
            }
            if ("{".equals(value)) {
                final List<Expr[]> entries = new ArrayList<>();
                while (!accept("}")) {
                    Expr key = parseExpression();
                    expect(":");
                    entries.add(new Expr[]{key, parseExpression()});
                    if (!accept(",")) {
                        expect("}");
                        break;
                    }
                }
                return s -> {
                    Map<String, Object> map = new LinkedHashMap<>();
                    for (Expr[] entry : entries) {
                        // Keys go through str(), so {1: "a"} stores the key "1", matching how
                        // item() and contains() look keys up.
                        map.put(str(entry[0].eval(s)), entry[1].eval(s));
                    }
                    return map;
                };
            }
            throw new TemplateException("unexpected '" + value + "'");
        }

        private static List<Object> evalAll(List<Expr> exprs, Scope scope) {
            List<Object> result = new ArrayList<>();
            for (Expr expr : exprs) {
                result.add(expr.eval(scope));
            }
            return result;
        }

        private static Map<String, Object> evalAll(Map<String, Expr> exprs, Scope scope) {
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<String, Expr> entry : exprs.entrySet()) {
                result.put(entry.getKey(), entry.getValue().eval(scope));
            }
            return result;
        }
    }

    // ------------------------------------------------------------------ values

    private static boolean undefined(Object value) {
        return value == UNDEFINED;
    }

    /**
     * Python-like truth: none, undefined, false, numeric zero, "" and empty lists or maps are
     * false; any other value, including a macro or bound method, is true.
     */
    private static boolean truthy(Object value) {
        if (value == null || undefined(value)) {
            return false;
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            // The zero test goes through BigDecimal.signum, so 0, 0.0 and a BigDecimal 0.00 are
            // all false.
            return toDecimal(value).signum() != 0;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() > 0;
        }
        if (value instanceof Collection) {
            return !((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return !((Map<?, ?>) value).isEmpty();
        }
        return true;
    }

    /**
     * Text form for output, '~', map keys and string operations. toPlainString prints a BigDecimal
     * such as 1E+3 as 1000; a Double uses its own toString, so 10 / 4 prints 2.5 and 4 / 2 prints
     * 2.0.
     */
    private static String str(Object value) {
        if (value == null || undefined(value)) {
            return "";
        }
        if (value instanceof BigDecimal) {
            return ((BigDecimal) value).toPlainString();
        }
        if (value instanceof Map || value instanceof Collection) {
            // Lists and maps, from the data JSON or from literals, are written as JSON text.
            return JSON.toJSONString(value);
        }
        return value.toString();
    }

    /**
     * Whole-number types; arithmetic keeps a Long result only when both operands are one of these.
     */
    private static boolean integral(Object value) {
        return value instanceof Long || value instanceof Integer || value instanceof Short
                || value instanceof Byte || value instanceof BigInteger;
    }

    /**
     * Common form for arithmetic and ordering. A Double goes through BigDecimal.valueOf, its
     * shortest decimal text, so 0.1 becomes exactly 0.1. Anything that is not a Number, including
     * a numeric string such as "5", throws.
     */
    private static BigDecimal toDecimal(Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value instanceof BigInteger) {
            return new BigDecimal((BigInteger) value);
        }
        if (integral(value)) {
            return BigDecimal.valueOf(((Number) value).longValue());
        }
        if (value instanceof Number) {
            return BigDecimal.valueOf(((Number) value).doubleValue());
        }
        throw new TemplateException("not a number: " + str(value));
    }

    private static Number number(BigDecimal value, boolean integral) {
        // Converts back: longValue drops any fraction and keeps the low 64 bits of a larger value,
        // otherwise the value becomes a Double.
        return integral ? (Number) value.longValue() : (Number) value.doubleValue();
    }

    /**
     * Builds a fresh list for loops, filters and unpacking: none and undefined give an empty list,
     * a map its keys, a string its characters as one-character strings; numbers and booleans
     * throw. Because it is a copy, callers may reverse it without touching the data.
     */
    private static List<Object> iterate(Object value) {
        if (value == null || undefined(value)) {
            return new ArrayList<>();
        }
        if (value instanceof Collection) {
            return new ArrayList<Object>((Collection<?>) value);
        }
        if (value instanceof Map) {
            return new ArrayList<Object>(((Map<?, ?>) value).keySet());
        }
        if (value instanceof Object[]) {
            return new ArrayList<>(Arrays.asList((Object[]) value));
        }
        if (value instanceof CharSequence) {
            List<Object> chars = new ArrayList<>();
            for (char c : value.toString().toCharArray()) {
                chars.add(String.valueOf(c));
            }
            return chars;
        }
        throw new TemplateException("not iterable: " + str(value));
    }

    /**
     * String + string concatenates, list + list joins, string * integer repeats; everything else
     * goes through BigDecimal, so "a" + 1 throws. Example: 7 // 2 is 3, -7 // 2 is -4, 7 % -3 is
     * -2 and 7 / 2 is 3.5.
     */
    private static Object arithmetic(String op, Object l, Object r) {
        if ("+".equals(op) && l instanceof CharSequence && r instanceof CharSequence) {
            return l.toString() + r;
        }
        if ("+".equals(op) && l instanceof Collection && r instanceof Collection) {
            List<Object> joined = new ArrayList<Object>((Collection<?>) l);
            joined.addAll((Collection<?>) r);
            return joined;
        }
        if ("*".equals(op) && l instanceof CharSequence && integral(r)) {
            StringBuilder sb = new StringBuilder();
            // A zero or negative count gives "".
            for (long i = 0; i < ((Number) r).longValue(); i++) {
                sb.append(l);
            }
            return sb.toString();
        }
        BigDecimal a = toDecimal(l);
        BigDecimal b = toDecimal(r);
        // ints sets the result type: 1 + 2 is Long 3, while 1 + 2.0 is Double 3.0.
        boolean ints = integral(l) && integral(r);
        switch (op) {
            case "+":
                return number(a.add(b), ints);
            case "-":
                return number(a.subtract(b), ints);
            case "*":
                return number(a.multiply(b), ints);
            case "/":
                // True division always gives a Double, and a zero divisor gives Infinity or NaN
                // rather than throwing.
                return a.doubleValue() / b.doubleValue();
            case "//":
                // The result type follows ints, so 7.5 // 2 is 3.0; a zero divisor makes
                // BigDecimal throw ArithmeticException.
                return number(a.divide(b, 0, RoundingMode.FLOOR), ints);
            case "%":
                BigDecimal rem = a.remainder(b);
                // BigDecimal.remainder follows the dividend's sign; adding the divisor moves a
                // nonzero remainder to the divisor's sign, matching floor division: 7 rem -3 is 1,
                // plus -3 gives -2.
                if (rem.signum() != 0 && rem.signum() != b.signum()) {
                    rem = rem.add(b);
                }
                return number(rem, ints);
            default:
                // Only ** reaches this branch, and its result is a Double.
                return Math.pow(a.doubleValue(), b.doubleValue());
        }
    }

    /**
     * Numbers compare by value across types, so 1 == 1.0 is true; other values use equals, so "1"
     * == 1 is false and none equals only none.
     */
    private static boolean equal(Object l, Object r) {
        if (l instanceof Number && r instanceof Number) {
            return toDecimal(l).compareTo(toDecimal(r)) == 0;
        }
        return l == null ? r == null : l.equals(r);
    }

    /**
     * Ordering works only between two numbers or two strings; strings order by UTF-16 code units,
     * so "B" < "a". Any other pair throws.
     */
    private static boolean compare(String op, Object l, Object r) {
        switch (op) {
            case "==":
                return equal(l, r);
            case "!=":
                return !equal(l, r);
            case "in":
                // The right operand is the container and the left the value sought.
                return contains(r, l);
            case "not in":
                return !contains(r, l);
            default:
                int c;
                if (l instanceof Number && r instanceof Number) {
                    c = toDecimal(l).compareTo(toDecimal(r));
                } else if (l instanceof CharSequence && r instanceof CharSequence) {
                    c = l.toString().compareTo(r.toString());
                } else {
                    throw new TemplateException("cannot compare " + str(l) + " " + op + " " + str(r));
                }
                return "<".equals(op) ? c < 0 : ">".equals(op) ? c > 0 : "<=".equals(op) ? c <= 0 : c >= 0;
        }
    }

    /**
     * A substring test for strings, a key test for maps with the value passed through str(), and
     * otherwise equal() over what iterate() yields, so 1 in [1.0] is true and a number as
     * container throws.
     */
    private static boolean contains(Object container, Object value) {
        if (container instanceof CharSequence) {
            return container.toString().contains(str(value));
        }
        if (container instanceof Map) {
            return ((Map<?, ?>) container).containsKey(str(value));
        }
        for (Object item : iterate(container)) {
            if (equal(item, value)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Method names attribute() binds when a value has no key of that name; which ones work depends
     * on the receiver and is checked only at the call.
     */
    private static final List<String> METHODS = Arrays.asList("items", "keys", "values", "get", "upper", "lower",
            "strip", "startswith", "endswith", "split", "replace");

    /**
     * A map key of that name wins, then a method name, then a numeric index on a list; anything
     * else is UNDEFINED, so a.b.c on missing data renders "" instead of failing. A data key named
     * items therefore hides the items() method.
     */
    private static Object attribute(Object target, String name) {
        if (target instanceof Map && ((Map<?, ?>) target).containsKey(name)) {
            return ((Map<?, ?>) target).get(name);
        }
        if (target != null && !undefined(target) && METHODS.contains(name)) {
            return new BoundMethod(target, name);
        }
        if (target instanceof List && !name.isEmpty() && Character.isDigit(name.charAt(0))) {
            return item(target, Long.valueOf(name));
        }
        return UNDEFINED;
    }

    /**
     * A map takes the key as text, so d[1] reads key "1"; a list or string takes a number,
     * negatives counting from the end; a string key on any other value falls back to attribute().
     * Out of range gives UNDEFINED.
     */
    private static Object item(Object target, Object key) {
        if (target instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) target;
            String k = str(key);
            return map.containsKey(k) ? map.get(k) : UNDEFINED;
        }
        if ((target instanceof List || target instanceof CharSequence) && key instanceof Number) {
            List<Object> items = iterate(target);
            int index = ((Number) key).intValue();
            index = index < 0 ? items.size() + index : index;
            return index >= 0 && index < items.size() ? items.get(index) : UNDEFINED;
        }
        return key instanceof String ? attribute(target, (String) key) : UNDEFINED;
    }

    /**
     * Bounds are clamped: a missing start is 0, a missing stop is the length, negatives count from
     * the end, and a stop before the start gives an empty result. Example: "hello"[1:-1] is "ell".
     */
    private static Object slice(Object target, Object start, Object stop) {
        List<Object> items = iterate(target);
        int size = items.size();
        int from = bound(start, 0, size);
        int to = Math.max(from, bound(stop, size, size));
        List<Object> part = items.subList(from, to);
        if (target instanceof CharSequence) {
            StringBuilder sb = new StringBuilder();
            for (Object c : part) {
                sb.append(c);
            }
            return sb.toString();
        }
        return new ArrayList<>(part);
    }

    /**
     * A bound that is not a number throws ClassCastException, which stringFromJNI catches.
     */
    private static int bound(Object index, int absent, int size) {
        if (index == null || undefined(index)) {
            return absent;
        }
        int i = ((Number) index).intValue();
        i = i < 0 ? size + i : i;
        return Math.max(0, Math.min(size, i));
    }

    /**
     * Three kinds of value are callable: a macro, a bound map or string method, and range;
     * anything else, including an undefined name, throws.
     */
    private static Object call(Object target, List<Object> args, Map<String, Object> kwargs) {
        if (target instanceof Macro) {
            return ((Macro) target).call(args, kwargs);
        }
        if (target instanceof BoundMethod) {
            return method((BoundMethod) target, args);
        }
        // range follows Python: range(3) is [0, 1, 2], range(1, 7, 3) is [1, 4], and a negative
        // step counts down.
        if (target == RANGE) {
            long start = args.size() > 1 ? ((Number) args.get(0)).longValue() : 0;
            long stop = ((Number) args.get(args.size() > 1 ? 1 : 0)).longValue();
            long step = args.size() > 2 ? ((Number) args.get(2)).longValue() : 1;
            List<Object> range = new ArrayList<>();
            for (long i = start; step > 0 ? i < stop : i > stop; i += step) {
                range.add(i);
            }
            return range;
        }
        throw new TemplateException("not callable: " + (undefined(target) ? "undefined" : str(target)));
    }

    /**
     * Map methods: items() gives [key, value] pairs for two-target loops, and get(key) without a
     * default returns none when the key is absent. String methods follow Python's names; split()
     * without arguments splits on runs of whitespace and drops the outer whitespace, while
     * split(sep) keeps empty parts, so "a,,b".split(",") is ["a", "", "b"].
     */
    private static Object method(BoundMethod m, List<Object> args) {
        Object target = m.target;
        if (target instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) target;
            switch (m.name) {
                case "items":
                    List<Object> items = new ArrayList<>();
                    for (Map.Entry<?, ?> entry : map.entrySet()) {
                        items.add(Arrays.asList(entry.getKey(), entry.getValue()));
                    }
                    return items;
                case "keys":
                    return new ArrayList<Object>(map.keySet());
                case "values":
                    return new ArrayList<Object>(map.values());
                case "get":
                    // The key goes through str() to match the text keys of JSON objects.
                    Object key = str(args.get(0));
                    return map.containsKey(key) ? map.get(key) : args.size() > 1 ? args.get(1) : null;
                default:
                    break;
            }
        } else if (target instanceof CharSequence) {
            String s = target.toString();
            switch (m.name) {
                case "upper":
                    return s.toUpperCase();
                case "lower":
                    return s.toLowerCase();
                case "strip":
                    return s.trim();
                case "startswith":
                    return s.startsWith(str(args.get(0)));
                case "endswith":
                    return s.endsWith(str(args.get(0)));
                case "split":
                    if (args.isEmpty()) {
                        String trimmed = s.trim();
                        return trimmed.isEmpty() ? new ArrayList<>() : new ArrayList<Object>(Arrays.asList(trimmed.split("\\s+")));
                    }
                    return new ArrayList<Object>(Arrays.asList(s.split(Pattern.quote(str(args.get(0))), -1)));
                case "replace":
                    return s.replace(str(args.get(0)), str(args.get(1)));
                default:
                    break;
            }
        }
        // A method name meant for another type, such as upper on a map, throws here.
        throw new TemplateException("no method " + m.name + " on " + str(target));
    }

    /**
     * Takes a filter argument by position first, then by keyword name, else the given default, so
     * default(x) and default(default_value=x) are the same.
     */
    private static Object arg(List<Object> args, Map<String, Object> kwargs, int index, String name, Object absent) {
        if (index < args.size()) {
            return args.get(index);
        }
        return kwargs.containsKey(name) ? kwargs.get(name) : absent;
    }

    private static Object filter(String name, Object value, List<Object> args, Map<String, Object> kwargs) {
        switch (name) {
            case "default":
            case "d":
                // The second argument, boolean, makes falsy values take the default too:
                // none|default("-") keeps none, which renders "", while none|default("-", true)
                // gives "-".
                boolean falsy = truthy(arg(args, kwargs, 1, "boolean", false));
                return undefined(value) || (falsy && !truthy(value)) ? arg(args, kwargs, 0, "default_value", "") : value;
            case "length":
            case "count":
                // Counts the characters of a string, the keys of a map or the items of a list; a
                // number throws through iterate().
                return (long) (value instanceof CharSequence ? ((CharSequence) value).length() : iterate(value).size());
            case "upper":
                return str(value).toUpperCase();
            case "lower":
                return str(value).toLowerCase();
            case "capitalize":
                String s = str(value);
                return s.isEmpty() ? s : s.substring(0, 1).toUpperCase() + s.substring(1).toLowerCase();
            case "trim":
                return str(value).trim();
            case "replace":
                return str(value).replace(str(args.get(0)), str(args.get(1)));
            case "join":
                // The separator is the first argument or keyword d; items go through str(), so
                // nested lists come out as JSON.
                return join(iterate(value), str(arg(args, kwargs, 0, "d", "")));
            case "first":
                List<Object> firsts = iterate(value);
                // first and last of an empty sequence give UNDEFINED, which renders "".
                return firsts.isEmpty() ? UNDEFINED : firsts.get(0);
            case "last":
                List<Object> lasts = iterate(value);
                return lasts.isEmpty() ? UNDEFINED : lasts.get(lasts.size() - 1);
            case "reverse":
                List<Object> reversed = iterate(value);
                Collections.reverse(reversed);
                // A reversed string is joined back into a string; anything else comes back as a
                // list.
                return value instanceof CharSequence ? join(reversed, "") : reversed;
            case "list":
                return iterate(value);
            case "int":
                try {
                    // Truncates toward zero, also for text: "3.9" gives 3 and "-3.9" gives -3;
                    // unparseable text, including "" from undefined, gives the first argument or
                    // 0.
                    return value instanceof Number ? ((Number) value).longValue() : new BigDecimal(str(value).trim()).longValue();
                } catch (NumberFormatException e) {
                    return arg(args, kwargs, 0, "default", 0L);
                }
            case "float":
                try {
                    // Unparseable text, including "" from undefined, gives the first argument or
                    // 0.0.
                    return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(str(value).trim());
                } catch (NumberFormatException e) {
                    return arg(args, kwargs, 0, "default", 0.0);
                }
            case "string":
                return str(value);
            case "abs":
                // Integers stay Long, other numbers become Double, and text throws.
                return integral(value) ? (Object) Math.abs(((Number) value).longValue()) : (Object) toDecimal(value).abs().doubleValue();
            case "round":
                int precision = ((Number) arg(args, kwargs, 0, "precision", 0L)).intValue();
                String method = str(arg(args, kwargs, 1, "method", "common"));
                // HALF_UP unless the method is floor or ceil, and the result is always a Double:
                // 2.5|round is 3.0 and 3.14159|round(2, "floor") is 3.14.
                RoundingMode mode = "floor".equals(method) ? RoundingMode.FLOOR : "ceil".equals(method) ? RoundingMode.CEILING : RoundingMode.HALF_UP;
                return toDecimal(value).setScale(precision, mode).doubleValue();
            case "truncate":
                String text = str(value);
                int length = ((Number) arg(args, kwargs, 0, "length", 255L)).intValue();
                boolean killWords = truthy(arg(args, kwargs, 1, "killwords", false));
                String end = str(arg(args, kwargs, 2, "end", "..."));
                int leeway = ((Number) arg(args, kwargs, 3, "leeway", 5L)).intValue();
                // Text up to length + leeway characters comes back unchanged; longer text is cut
                // to length minus the end marker's length, then back to the last space unless
                // killwords is set. Example: with the defaults, a 300-character text becomes at
                // most 252 characters plus "...".
                if (text.length() <= length + leeway) {
                    return text;
                }
                String cut = text.substring(0, Math.max(0, length - end.length()));
                if (!killWords && cut.lastIndexOf(' ') >= 0) {
                    cut = cut.substring(0, cut.lastIndexOf(' '));
                }
                return cut + end;
            case "format":
                // The value is the String.format pattern; BigDecimal arguments become Double and
                // Integer arguments become Long before formatting, so "%.2f"|format(1.5) gives
                // "1.50".
                Object[] values = args.toArray();
                for (int i = 0; i < values.length; i++) {
                    values[i] = values[i] instanceof BigDecimal ? ((BigDecimal) values[i]).doubleValue()
                            : values[i] instanceof Integer ? (Object) ((Integer) values[i]).longValue() : values[i];
                }
                return String.format(str(value), values);
            case "tojson":
                // Undefined is written as null, and strings come out quoted and escaped.
                return JSON.toJSONString(undefined(value) ? null : value);
            case "safe":
                // Returns the value unchanged, as output is not escaped anyway.
                return value;
            default:
                // Filter names are checked only when the expression is evaluated, so an unknown
                // one inside a branch that never runs does not fail.
                throw new TemplateException("unknown filter: " + name);
        }
    }

    private static String join(List<Object> items, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            sb.append(i > 0 ? separator : "").append(str(items.get(i)));
        }
        return sb.toString();
    }

    /**
     * sequence and iterable count strings and maps as well; even, odd and divisibleby go through
     * toDecimal, so 4.0 is even and text throws; eq uses equal(), so 1 is eq 1.0 holds.
     */
    private static boolean test(String name, Object value, List<Object> args) {
        switch (name) {
            case "defined":
                return !undefined(value);
            case "undefined":
                return undefined(value);
            case "none":
                return value == null;
            case "number":
                return value instanceof Number;
            case "string":
                return value instanceof CharSequence;
            case "mapping":
                return value instanceof Map;
            case "sequence":
            case "iterable":
                return value instanceof Collection || value instanceof CharSequence || value instanceof Map;
            case "even":
                return toDecimal(value).remainder(BigDecimal.valueOf(2)).signum() == 0;
            case "odd":
                return toDecimal(value).remainder(BigDecimal.valueOf(2)).signum() != 0;
            case "divisibleby":
                return toDecimal(value).remainder(toDecimal(args.get(0))).signum() == 0;
            case "eq":
            case "equalto":
                return equal(value, args.get(0));
            default:
                throw new TemplateException("unknown test: " + name);
        }
    }
}
