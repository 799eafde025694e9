/*
 * The GraphQL reading of the manga server replacement (stubs/manga): parses one operation of a
 * request ("query" or "mutation", an optional name and variable definitions, then a selection set
 * of fields with aliases, arguments and nested selections) and resolves a query over a JSON tree.
 * Arguments take variables, strings, numbers, booleans, null, enum names, objects and lists.
 * Resolving: a field reads the member of that name; arguments on a list keep the items whose
 * members equal them; a selection on an object or on a list of objects picks their members.
 */
package manga;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class Graphql {
    /** One selected field: its result name, the member it reads, its arguments and sub-selection. */
    static final class Field {
        String key;
        String name;
        final JSONObject args = new JSONObject();
        List<Field> selection;
    }

    boolean mutation;
    List<Field> fields;

    private final String text;
    private final JSONObject variables;
    private int at;

    private Graphql(String text, JSONObject variables) {
        this.text = text;
        this.variables = variables == null ? new JSONObject() : variables;
    }

    /** Parses the operation; an IllegalArgumentException names what can't be read. */
    static Graphql parse(String query, JSONObject variables) throws JSONException {
        Graphql op = new Graphql(query, variables);
        String word = op.peek() == '{' ? "query" : op.name();
        if (!word.equals("query") && !word.equals("mutation")) throw new IllegalArgumentException("Unknown operation " + word);
        op.mutation = word.equals("mutation");
        if (op.peek() != '{' && op.peek() != '(') op.name();
        if (op.peek() == '(') op.skipVariableDefinitions();
        op.fields = op.selection();
        return op;
    }

    /** The selection applied to the tree's root. */
    static JSONObject resolve(List<Field> selection, JSONObject node) throws JSONException {
        JSONObject out = new JSONObject();
        for (Field f : selection) {
            if (!node.has(f.name)) throw new IllegalArgumentException("Cannot query field " + f.name);
            out.put(f.key, value(f, node.get(f.name)));
        }
        return out;
    }

    private static Object value(Field f, Object v) throws JSONException {
        if (v instanceof JSONArray) {
            JSONArray items = (JSONArray) v;
            JSONArray out = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                Object item = items.get(i);
                if (f.args.length() > 0 && !(item instanceof JSONObject && matches((JSONObject) item, f.args))) continue;
                out.put(f.selection == null || !(item instanceof JSONObject) ? item : resolve(f.selection, (JSONObject) item));
            }
            return out;
        }
        if (v instanceof JSONObject && f.selection != null) return resolve(f.selection, (JSONObject) v);
        if (f.selection != null) throw new IllegalArgumentException("Field " + f.name + " has no members");
        return v;
    }

    private static boolean matches(JSONObject item, JSONObject args) {
        for (Iterator<String> it = args.keys(); it.hasNext(); ) {
            String k = it.next();
            if (!String.valueOf(item.opt(k)).equals(String.valueOf(args.opt(k)))) return false;
        }
        return true;
    }

    private List<Field> selection() throws JSONException {
        expect('{');
        List<Field> out = new ArrayList<>();
        while (peek() != '}') {
            Field f = new Field();
            f.key = f.name = name();
            if (peek() == ':') {
                at++;
                f.name = name();
            }
            if (peek() == '(') {
                at++;
                while (peek() != ')') {
                    String arg = name();
                    expect(':');
                    f.args.put(arg, literal());
                }
                at++;
            }
            if (peek() == '{') f.selection = selection();
            out.add(f);
        }
        at++;
        return out;
    }

    private Object literal() throws JSONException {
        char c = peek();
        if (c == '$') {
            at++;
            return variables.opt(name());
        }
        if (c == '"') return string();
        if (c == '{') {
            at++;
            JSONObject o = new JSONObject();
            while (peek() != '}') {
                String k = name();
                expect(':');
                o.put(k, literal());
            }
            at++;
            return o;
        }
        if (c == '[') {
            at++;
            JSONArray a = new JSONArray();
            while (peek() != ']') a.put(literal());
            at++;
            return a;
        }
        if (c == '-' || Character.isDigit(c)) {
            int from = at;
            while (at < text.length() && "+-.eE0123456789".indexOf(text.charAt(at)) >= 0) at++;
            double d = Double.parseDouble(text.substring(from, at));
            return d == Math.rint(d) ? (Object) (long) d : d;
        }
        String word = name();
        return word.equals("true") ? Boolean.TRUE : word.equals("false") ? Boolean.FALSE
                : word.equals("null") ? JSONObject.NULL : word;
    }

    private String string() {
        StringBuilder out = new StringBuilder();
        at++;
        while (at < text.length() && text.charAt(at) != '"') {
            char c = text.charAt(at++);
            if (c == '\\' && at < text.length()) {
                c = text.charAt(at++);
                if (c == 'u') {
                    c = (char) Integer.parseInt(text.substring(at, at + 4), 16);
                    at += 4;
                } else if (c == 'n') {
                    c = '\n';
                } else if (c == 't') {
                    c = '\t';
                }
            }
            out.append(c);
        }
        at++;
        return out.toString();
    }

    private void skipVariableDefinitions() {
        int depth = 0;
        do {
            char c = text.charAt(at++);
            if (c == '(') depth++;
            if (c == ')') depth--;
        } while (depth > 0 && at < text.length());
    }

    private String name() {
        peek();
        int from = at;
        while (at < text.length() && (Character.isLetterOrDigit(text.charAt(at)) || text.charAt(at) == '_')) at++;
        if (from == at) throw new IllegalArgumentException("Syntax error at " + at);
        return text.substring(from, at);
    }

    private void expect(char c) {
        if (peek() != c) throw new IllegalArgumentException("Expected " + c + " at " + at);
        at++;
    }

    /** Skips white space, commas and comments; the next character, or 0 at the end. */
    private char peek() {
        while (at < text.length()) {
            char c = text.charAt(at);
            if (c == '#') {
                while (at < text.length() && text.charAt(at) != '\n') at++;
            } else if (Character.isWhitespace(c) || c == ',') {
                at++;
            } else {
                return c;
            }
        }
        return 0;
    }
}
