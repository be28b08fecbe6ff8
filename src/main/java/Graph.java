import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/** A directed graph of Nodes and Edges, readable from and writable to GML. */
public class Graph {
    private Vector nodes_ = new Vector();
    private Vector edges_ = new Vector();
    private boolean directed_ = true;
    private int nextId_ = 0;

    public Graph() { }

    public boolean isDirected() { return directed_; }

    /** Removes all nodes and edges and restarts the id numbering. */
    public void clear() {
        nodes_.removeAllElements();
        edges_.removeAllElements();
        nextId_ = 0;
        directed_ = true;
    }

    /** Adds n, giving it the next id_. */
    public Node addNode(Node n) {
        n.id_ = nextId_++;
        nodes_.addElement(n);
        return n;
    }

    public Edge addEdge(Edge e) {
        edges_.addElement(e);
        return e;
    }

    /** The first node, or null for an empty graph. */
    public Node firstNode() { return nodes_.isEmpty() ? null : (Node) nodes_.elementAt(0); }

    /** The node after n, or null after the last (or if n is not in the graph). */
    public Node nextNode(Node n) {
        int i = nodes_.indexOf(n);
        return i < 0 || i + 1 >= nodes_.size() ? null : (Node) nodes_.elementAt(i + 1);
    }

    /** The edges, in insertion order. */
    public Enumeration getEdges() { return edges_.elements(); }

    /** Writes the graph as GML on one line, tokens separated by single spaces. */
    public String toGML() {
        StringBuffer sb = new StringBuffer("graph [ directed " + (directed_ ? 1 : 0));
        for (Enumeration en = nodes_.elements(); en.hasMoreElements();) {
            Node n = (Node) en.nextElement();
            sb.append(" node [ id ").append(n.id_).append(" label ").append(quote(n.getLabel()))
                    .append(" graphics [ x ").append(n.x).append(" y ").append(n.y).append(" ] ]");
        }
        for (Enumeration en = edges_.elements(); en.hasMoreElements();) {
            Edge e = (Edge) en.nextElement();
            sb.append(" edge [ source ").append(e.tail_.id_).append(" target ").append(e.head_.id_)
                    .append(" label ").append(quote(e.getLabel())).append(" ]");
        }
        return sb.append(" ]").toString();
    }

    private static String quote(String s) {
        return "\"" + s.replace("&", "&amp;").replace("\"", "&quot;") + "\"";
    }

    /**
     * Replaces the contents by the graph in gml. Nodes are renumbered 0,1,... in file order;
     * edges refer to the file's ids. Unknown keys are ignored. On error the graph is unchanged.
     */
    public void readGML(String gml) throws ParseError {
        Vector t = tokenize(gml);
        if (t.size() < 2 || !t.elementAt(0).equals("graph") || !t.elementAt(1).equals("["))
            throw new ParseError("GML must start with 'graph ['");
        int[] pos = { 2 };
        Vector top = block(t, pos);
        if (pos[0] < t.size())
            throw new ParseError("unbalanced brackets or extra text after the graph's closing ']': "
                    + t.elementAt(pos[0]));
        Hashtable byId = new Hashtable();
        Vector nodes = new Vector(), edges = new Vector();
        boolean directed = true;
        for (int i = 0; i < top.size(); i += 2) {
            String k = (String) top.elementAt(i);
            Object v = top.elementAt(i + 1), lab;
            if (k.equals("directed"))
                directed = number(k, v) != 0;
            else if (k.equals("node")) {
                Vector b = list(k, v);
                Object id = get(b, "id"), gr = get(b, "graphics");
                if (id == null)
                    throw new ParseError("node without id");
                Node n = new Node((lab = get(b, "label")) == null ? "" : string("label", lab), 0, 0);
                if (gr != null) {
                    Object x = get(list("graphics", gr), "x"), y = get((Vector) gr, "y");
                    n.x = x == null ? 0 : number("x", x);
                    n.y = y == null ? 0 : number("y", y);
                }
                if (byId.put(Integer.valueOf(integer("id", id)), n) != null)
                    throw new ParseError("duplicate node id " + id);
                nodes.addElement(n);
            } else if (k.equals("edge")) {
                Vector b = list(k, v);
                Node src = end(byId, b, "source"), dst = end(byId, b, "target");
                lab = get(b, "label");
                edges.addElement(new Edge(src, dst, lab == null ? "" : string("label", lab)));
            }
        }
        clear();
        directed_ = directed;
        for (int i = 0; i < nodes.size(); i++)
            addNode((Node) nodes.elementAt(i));
        for (int i = 0; i < edges.size(); i++)
            addEdge((Edge) edges.elementAt(i));
    }

    /** Splits into tokens: "[", "]", quoted strings (kept with their quotes) and words. */
    private static Vector tokenize(String s) throws ParseError {
        Vector v = new Vector();
        int i = 0, n = s.length();
        while (i < n) {
            char c = s.charAt(i);
            int j = i + 1;
            if (c == '"') {
                j = s.indexOf('"', i + 1) + 1;
                if (j == 0)
                    throw new ParseError("unterminated string in GML");
            } else if (c != '[' && c != ']' && !Character.isWhitespace(c))
                while (j < n && !Character.isWhitespace(s.charAt(j)) && "[]\"".indexOf(s.charAt(j)) < 0)
                    j++;
            if (!Character.isWhitespace(c))
                v.addElement(s.substring(i, j));
            i = j;
        }
        return v;
    }

    /** Reads "key value" pairs up to the closing "]" into a flat vector; [..] values nest. */
    private static Vector block(Vector t, int[] pos) throws ParseError {
        Vector b = new Vector();
        while (true) {
            if (pos[0] + 1 > t.size())
                throw new ParseError("unexpected end of GML (missing ']')");
            String k = (String) t.elementAt(pos[0]++);
            if (k.equals("]"))
                return b;
            if (k.equals("[") || k.startsWith("\""))
                throw new ParseError("key expected, found " + k);
            if (pos[0] >= t.size() || t.elementAt(pos[0]).equals("]"))
                throw new ParseError("value expected after " + k);
            String v = (String) t.elementAt(pos[0]++);
            b.addElement(k);
            b.addElement(v.equals("[") ? block(t, pos) : v);
        }
    }

    /** The value of the last occurrence of key in block b, or null. */
    private static Object get(Vector b, String key) {
        for (int i = b.size() - 2; i >= 0; i -= 2)
            if (b.elementAt(i).equals(key))
                return b.elementAt(i + 1);
        return null;
    }

    /** The node named by an edge's source or target key. */
    private static Node end(Hashtable byId, Vector b, String key) throws ParseError {
        Object v = get(b, key);
        if (v == null)
            throw new ParseError("edge without " + key);
        Node n = (Node) byId.get(Integer.valueOf(integer(key, v)));
        if (n == null)
            throw new ParseError("edge " + key + " names unknown node id " + v);
        return n;
    }

    private static Vector list(String key, Object v) throws ParseError {
        if (!(v instanceof Vector))
            throw new ParseError("'[' expected after " + key);
        return (Vector) v;
    }

    private static double number(String key, Object v) throws ParseError {
        try {
            return Double.parseDouble((String) v);
        } catch (RuntimeException e) { // not a number, or a [ ] block
            throw new ParseError("number expected after " + key + ", found " + (v instanceof Vector ? "[ ... ]" : v));
        }
    }

    private static int integer(String key, Object v) throws ParseError {
        try {
            return Integer.parseInt((String) v);
        } catch (RuntimeException e) {
            throw new ParseError("integer expected after " + key + ", found " + (v instanceof Vector ? "[ ... ]" : v));
        }
    }

    private static String string(String key, Object v) throws ParseError {
        if (!(v instanceof String) || !((String) v).startsWith("\""))
            throw new ParseError("quoted string expected after " + key + ", found " + (v instanceof Vector ? "[ ... ]" : v));
        String s = (String) v;
        return s.substring(1, s.length() - 1).replace("&quot;", "\"").replace("&amp;", "&");
    }
}
