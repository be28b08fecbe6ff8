/*
 * Declares what a graph view offers: redraw, scale and center calls, plus its window rectangle,
 * spacing, frame and selected node.
 */
import java.awt.Frame;

public interface GraphUpdate
{
  public void update( boolean newPositions );
  public void scale( double scaleFactor );
  public void center();

  public DRect windowRect();

  public double getHSpacing();
  public double getVSpacing();

  public Frame getFrame();
  public Node getSelectedNode();
}
