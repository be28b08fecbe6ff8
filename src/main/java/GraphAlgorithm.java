/**
 * Declares one operation that takes a Graph and a GraphUpdate and returns a String.
 */
public interface GraphAlgorithm
{
  public String compute( Graph g, GraphUpdate gu );
}
