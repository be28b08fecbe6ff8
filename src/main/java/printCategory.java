/*
 * Prints the category held by the given main window through an AWT print job, either as text or as
 * a picture of the canvas graph. The text path runs printOAR, which writes the name, objects and
 * arrows and then hands on to printRelations. Every text line is drawn at the shared x and y
 * fields, with y moving down by inc per line. The graphical path draws the rotated axes, then the
 * nodes, then the edges, reusing the view transform, rotation matrices and quality of the window's
 * graph canvas.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.Enumeration;
import java.util.Properties;

public class printCategory extends Frame
	{

	/**
	 * Both initial objects are replaced in the constructor; c keeps the category the window held
	 * at construction, so a later change of ed.cat is not seen here.
	 */
	MainWindow ed = new MainWindow();
	Category c = new Category();
	
	public printCategory(MainWindow e)
		{
		ed = e;
		c = ed.cat;
		}
	
	//print category in a text format
	public void printTextCategory()
		{
	     Properties p = new Properties();
	     String name = new String("Print Category(Text)");
	     // getPrintJob shows the print dialog and gives null when the user cancels, so nothing is
	     // drawn then; the empty Properties sets no preset options.
	     PrintJob pjob = getToolkit().getPrintJob(this, name, p);
	     
	     if (pjob != null)
	       {
		   Graphics pgraphics = pjob.getGraphics();
		   
		   if (pgraphics != null)
		     {
			 pgraphics.setFont(new Font("Serif", Font.PLAIN, 14));
			 printOAR(pgraphics);
			 
			 // Disposing the page graphics ends the page, and pjob.end then closes the job; end
			 // runs even when no page graphics was obtained.
			 pgraphics.dispose();
		     }
		   pjob.end();
	       }
	     }
		
	//print category as a graph
	public void printGraphicalCategory()
		{
        
	     Properties p = new Properties();
	     String name = new String("Print Category(Graphical)");
	     PrintJob pjob = getToolkit().getPrintJob(this, name, p);
	     
	     if (pjob != null)
	       {
		   Graphics pgraphics = pjob.getGraphics();
		   if (pgraphics != null)
		     {
			 pgraphics.setFont(new Font("Serif", Font.PLAIN, 14));
			 
			 printAxes(pgraphics);
			 // The nodes that are not selected, then the selected ones, so every object is printed.
			 printObjects(false, pgraphics, 0);
			 printObjects(true, pgraphics, 0);
			 // Edges go last, over the nodes, and printArrows leaves out the later edge of any
			 // pair running in opposite directions between the same labels.
			 printArrows(pgraphics);
			 pgraphics.dispose();
		     }
		   pjob.end();
	       }
        
		}
	
	/**
	 * Pen position for the text print, in page units; y persists between calls of the text methods
	 * and grows by inc for each line drawn.
	 */
	int x= 50;
	int y= 50;
	int inc = 15;
	
	public void printOAR(Graphics g)
		{
		int i = 0;
		int counter = 0;
		String objects;
		String arrows;
		String cat = "category";
		g.drawString(cat, x, y);
		y = y + inc;
		cat = "         ";
		cat = cat.concat(String.valueOf(c.name));
		g.drawString(cat, x, y);
		y = y + inc;
		g.drawString("objects", x, y);
		objects ="         ";
		// Objects are joined on one line: each but the last is followed by a comma, the last by
		// ".\n"; with no objects only the indent is drawn.
		for (i = 0; i < c.numobj; i++)
			{
			if (i < c.numobj - 1)
				objects = objects.concat(c.obj[i]+", ");
			if (i == c.numobj - 1)
				objects = objects.concat(c.obj[i]+".\n");
			}
		y = y + inc;
		g.drawString(objects,x,y);
		y = y + inc;
		g.drawString("arrows", x, y);
		arrows = "         ";
		// Each arrow prints as name:source->target, with arr[i][0] and arr[i][1] indexing c.obj. A
		// line is drawn after every fourth arrow and after the last, so six arrows give lines of
		// four and two; later lines start empty, each entry bringing its own indent.
		for (i = 0; i < c.numarr; i++)
			{

			if (i < c.numarr - 1)
				arrows = arrows.concat("         "+c.arrow[i]+":"+c.obj[c.arr[i][0]]+"->"+c.obj[c.arr[i][1]]+", ");
					
			if (i == c.numarr - 1)
				arrows = arrows.concat("         "+c.arrow[i]+":"+c.obj[c.arr[i][0]]+"->"+c.obj[c.arr[i][1]]+". ");
			counter++;
			if (counter == 4 || i == c.numarr - 1)
				{
				counter = 0;
				y = y + inc;
				g.drawString(arrows, x, y);
				arrows = new String();
				}						
			}
		y = y + inc;
		g.drawString("relations", x, y);
		printRelations(g);
		}

    /**
     * Each relation holds arrow indexes in lhs and rhs, ended by -1, and their names are run
     * together, so indexes of g and f print as gf; an rhs starting with ed.cons.id_code prints as
     * 1.
     */
    public void printRelations(Graphics g)
	    {
		int i = 0;
		int counter = 0;
		int j;
		String relation = new String();
		relation = "         ";//initialize relation
		// The loop covers every relation but the last, each ending in a comma; the last is written
		// after the loop with a full stop, using the i the loop leaves at num_rel - 1.
		for (i = 0; i < c.num_rel - 1; i++)
			{
			for (j = 0; c.rel_set[i].lhs[j] != -1; j++)
				{
				//concat on left hand side
				relation = relation.concat(String.valueOf(c.arrow[c.rel_set[i].lhs[j]]));
				}
			//concat on middle sign
			relation = relation.concat(" = ");
			j = 0;
			//concat right hand side
			if (c.rel_set[i].rhs[0] == ed.cons.id_code)
				{
				relation = relation.concat("1");
				}//user selected id
			else
				{
				while (c.rel_set[i].rhs[j] != -1)
					{
					relation = relation.concat(String.valueOf(c.arrow[c.rel_set[i].rhs[j]]));
					j++;
					}
				}
			counter++;
                        
			relation = relation.concat(",");//put comma at the end
			if (counter == 4)
				//reached end of line
				{
				counter = 0;
				// A line of four is drawn only when more than one relation follows it: with five
				// relations nothing is drawn at i = 3 and all five share one line, while with six
				// the first four go out at i = 3.
				if (i < c.num_rel - 2)
					{
					y = y + inc;
					g.drawString(relation, x, y);
					relation = "         ";// reinitialize string to be
							  // printed
					}
				}
			}
		// With no relations the loop body never runs and only the indent and a full stop are
		// drawn.
		if (c.num_rel != 0)
			{
			for (j = 0; c.rel_set[i].lhs[j] != -1; j++)
				{
				//concat lhs
				relation = relation.concat(String.valueOf(c.arrow[c.rel_set[i].lhs[j]]));
				}

			relation = relation.concat(" = ");
			j = 0;
			if (c.rel_set[i].rhs[0] == ed.cons.id_code)
				{
				//concat rhs of id
				relation = relation.concat("1");
				}
			else
				{
				while (c.rel_set[i].rhs[j] != -1)
					{
					relation = relation.concat(String.valueOf(c.arrow[c.rel_set[i].rhs[j]]));
					j++;
					}
				}
			relation = relation.concat(".\n");
			y = y + inc;
			g.drawString(relation, x, y);
			}
		else
			{
			//category empty
			relation = relation.concat(".\n");
			y = y + inc;
			g.drawString(relation, x, y);
			}
		}

	private Matrix44 rotxMatrix_;
	private Matrix44 rotzMatrix_;
	/**
	 * Draws three axis stubs from the fixed origin (40, 40): the point 25 along each axis is
	 * turned by the canvas's z rotation, then its x rotation, and its x and y give the line's end.
	 * The letter sits at 32 along the same axis, shifted left by half its width and down by half
	 * the font ascent so it is centred there.
	 */
	private synchronized void printAxes(Graphics graphics)
		{
		rotxMatrix_ = ed.graphCanvas_.rotxMatrix_;
		rotzMatrix_ = ed.graphCanvas_.rotzMatrix_;
		FontMetrics fm = graphics.getFontMetrics();
		String letter = new String();
		DPoint3 p2 = new DPoint3();
		double lx, ly;
		
		graphics.setColor(Color.black);
		p2.move(25.0,0.0,0.0);
		p2.transform(rotzMatrix_);
		p2.transform(rotxMatrix_);
		graphics.drawLine(40, 40, 40 + (int)p2.x, 40 + (int)p2.y);
		p2.move(32.0,0.0,0.0);
		p2.transform(rotzMatrix_);
		p2.transform(rotxMatrix_);
		letter = "X";
		lx = p2.x - fm.stringWidth(letter) / 2.0;
		ly = p2.y + fm.getAscent() / 2.0;
		graphics.drawString(letter, 40 + (int)lx, 40 + (int)ly);
		p2.move(0.0,25.0,0.0);
		p2.transform(rotzMatrix_);
		p2.transform(rotxMatrix_);
		graphics.drawLine(40, 40, 40 + (int)p2.x, 40 + (int)p2.y);
		p2.move(0.0,32.0,0.0);
		p2.transform(rotzMatrix_);
		p2.transform(rotxMatrix_);
		letter = "Y";
		lx = p2.x - fm.stringWidth(letter) / 2.0;
		ly = p2.y + fm.getAscent() / 2.0;
		graphics.drawString(letter, 40 + (int)lx, 40 + (int)ly);
		p2.move(0.0,0.0,25.0);
		p2.transform(rotzMatrix_);
		p2.transform(rotxMatrix_);
		graphics.drawLine(40, 40, 40 + (int)p2.x, 40 + (int)p2.y);
		p2.move(0.0,0.0,32.0);
		p2.transform(rotzMatrix_);
		p2.transform(rotxMatrix_);
		letter = "Z";
		lx = p2.x - fm.stringWidth(letter) / 2.0;
		ly = p2.y + fm.getAscent() / 2.0;
		graphics.drawString(letter, 40 + (int)lx, 40 + (int)ly);
		} // end printAxes
        
	public synchronized void printObjects(boolean selected, Graphics graphics,
			int which_gr)
		{
		// Nodes are walked with firstNode and nextNode until null; only those whose selection flag
		// equals selected are drawn, in black.
		Node tmpnode = ed.graph_.firstNode();
		while (tmpnode != null) {
			if (tmpnode.getSelected() == selected) {
				tmpnode.draw(this, graphics, ed.graphCanvas_.viewTransform_,
						ed.graphCanvas_.quality_, Color.black);
			}
			tmpnode = ed.graph_.nextNode(tmpnode);
		} // end while: all nodes
	} // end printObjects

	public void printArrows(Graphics g) {
		Enumeration edges;
		Edge edge;
		edges = ed.graph_.getEdges();
		boolean drawopp;
		ed.graph_.isDirected();
		while (edges.hasMoreElements()) 
		{
			edge = (Edge) edges.nextElement();
			drawopp = drawOpp(edge);
			if (drawopp) 
			{
				edge.draw(g, ed.graphCanvas_.viewTransform_,
						ed.graphCanvas_.xyPlane_, true, false,
						ed.graphCanvas_.quality_, ed.graphCanvas_, 1,
						Color.black, true, null);
			}
		}
	} // end printArrows

	/**
	 * Scans the edges in order and decides on the first one matching curredge by labels, in the
	 * same direction or the opposite one. The same direction wins, also on a loop where both
	 * match, so for edges a->b then b->a the first gives true and the second false; if neither is
	 * found it gives true.
	 */
	public boolean drawOpp(Edge curredge) {
		boolean curr = false;
		boolean opp = false;
		Enumeration eds = ed.graph_.getEdges();
		Edge edge;
		while (eds.hasMoreElements()) {
			edge = (Edge) eds.nextElement();
			if (edge.head_.getLabel().equals(curredge.tail_.getLabel())
					&& edge.tail_.getLabel().equals(curredge.head_.getLabel())) {
				opp = true;
			}
			if (edge.tail_.getLabel().equals(curredge.tail_.getLabel())
					&& edge.head_.getLabel().equals(curredge.head_.getLabel())) {
				curr = true;
			}
			if (curr == true)
				return true;
			else if (opp == true)
				return false;
		}
		return true;
	}

}
