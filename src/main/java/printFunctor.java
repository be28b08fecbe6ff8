/*
 * Prints a functor as text through an AWT print job: the source category ed.fnode.A and target
 * category ed.fnode.B in full, then the functor's name, the image of each object and the image of
 * each arrow. All sections share the x and y pen fields, and each drawn line moves y down by inc,
 * so the order of calls in printTextFunctor sets the page layout. Category and relation printing
 * repeats the category print's format, taking the category as a parameter.
 */
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.util.Properties;

public class printFunctor extends Frame
	{

	MainWindow ed = new MainWindow();
	
	public printFunctor(MainWindow e)
		{
		ed = e;
		}
	
	//print functor in a text format
	public void printTextFunctor()
		{
	     Properties p = new Properties();
	     String name = new String("Print Functor(Text)");
	     PrintJob pjob = getToolkit().getPrintJob(this, name, p);
	     
	     if (pjob != null)
	       {
		   Graphics pgraphics = pjob.getGraphics();
		   
		   if (pgraphics != null)
		     {
			 pgraphics.setFont(new Font("Serif", Font.PLAIN, 14));
			 printCat(pgraphics,ed.fnode.A);
			 // Drawing an empty string only spaces the two categories apart by one line step.
			 pgraphics.drawString("", x, y);
			 y = y + inc;
			 printCat(pgraphics,ed.fnode.B);
			 pgraphics.drawString("", x, y);
			 y = y + inc;
			 printName(pgraphics);
			 printObjects(pgraphics);
			 printArrows(pgraphics);
			 pgraphics.dispose();
		     }
		   pjob.end();
	       }
	     }
		
	int x= 50;
	int y= 50;
	int inc = 15;
	
    public void printName(Graphics g)
	    {
		String name = "functor";
		g.drawString(name, x, y);
		y = y + inc;
		name = "         ";
		name = name.concat(String.valueOf(ed.fnode.f.name));
		g.drawString(name, x, y);
		y = y + inc;		
		}

	/**
	 * Each A object i maps to B.obj[f.obj[i]], printed as name(a) = b; with functor F, A objects
	 * a, b, f.obj = {1, 0} and B objects x, y this gives F(a) = y, F(b) = x on one line.
	 */
	public void printObjects(Graphics g)
		{
		int i;
		String objects;
		g.drawString("objects", x, y);
		objects = "         ";
		y = y + inc;
		for (i = 0; i < ed.fnode.A.numobj; i++)
			{
			if (i < ed.fnode.A.numobj - 1)
				objects = objects.concat(ed.fnode.f.name+"("+ed.fnode.A.obj[i]+") = "+ed.fnode.B.obj[ed.fnode.f.obj[i]]+", ");
					
			if (i == ed.fnode.A.numobj - 1)
				objects = objects.concat(ed.fnode.f.name+"("+ed.fnode.A.obj[i]+") = "+ed.fnode.B.obj[ed.fnode.f.obj[i]]+".\n");
			}

		g.drawString(objects, x, y);				
		y = y + inc;		
		}
	
	/**
	 * f.arr[i] lists indexes into B.arrow whose names, run together, form the image of A's arrow
	 * i, ending at -1. An empty path (or a first entry of -2) means the identity and prints as "1".
	 * All arrows go on one line.
	 */
	public void printArrows(Graphics g)
		{
		int j = 0;
		int i = 0;
		g.drawString("arrows", x, y);
		y = y + inc;
		String arrows = "         ";
		// All arrows but the last end in a comma; the last is handled after the loop with i =
		// numarr - 1 and ends in a full stop, and with no arrows only the indent and the full stop
		// print.
		for (i = 0; i < ed.fnode.A.numarr - 1; i++)
			{
			arrows = arrows.concat(ed.fnode.f.name+"("+ed.fnode.A.arrow[i]+") = ");
			j = 0;
			// The identity check comes before the -1 scan, so an identity image does no lookup in
			// B.arrow.
			if (ed.fnode.f.arr[i][j] < 0)
				arrows = arrows.concat("1\n");
			else
				{
				while (ed.fnode.f.arr[i][j] != -1)
					{
					arrows = arrows.concat(String.valueOf(ed.fnode.B.arrow[ed.fnode.f.arr[i][j]]));
					j++;
					}
				}
			arrows = arrows.concat(", ");
			}
		
		if (ed.fnode.A.numarr != 0)
			{
			arrows = arrows.concat(ed.fnode.f.name+"("+ed.fnode.A.arrow[i]+") = ");
			j = 0;
			if (ed.fnode.f.arr[i][j] < 0)
				arrows = arrows.concat("1\n");
			else
				{
				while (ed.fnode.f.arr[i][j] != -1)
					{
					arrows = arrows.concat(String.valueOf(ed.fnode.B.arrow[ed.fnode.f.arr[i][j]]));
					j++;
					}
				}
			arrows = arrows.concat(".");
			}
		else
			arrows = arrows.concat(".");
		g.drawString(arrows, x, y);
		y = y + inc;
		}
	
		/**
		 * Same layout as the category print: name, objects on one line, arrows four per line as
		 * name:source->target, then the relations of the same category.
		 */
		public void printCat(Graphics g, Category c)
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
		printRelations(g, c);
		}

    /**
     * Relations print four to a line with arrow names run together and an rhs starting with
     * ed.cons.id_code shown as 1; a line of four is drawn only when more than one relation follows
     * it, so the last relation always shares its line with the one before it when there is one.
     */
    public void printRelations(Graphics g, Category c)
	    {
		int i = 0;
		int counter = 0;
		int j;
		String relation = new String();
		relation = "         ";//initialize relation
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
				// With six relations, for example, the first four are drawn at i = 3, since 3 < 4,
				// and the last two share the next line.
				if (i < c.num_rel - 2)
					{
					y = y + inc;
					g.drawString(relation, x, y);
					relation = "         ";// reinitialize string to be
							  // printed
					}
				}
			}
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
	}
