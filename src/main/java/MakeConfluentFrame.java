/*
 * Completes a category's set of rewrite relations until its reductions are confluent, in the
 * manner of Knuth–Bendix completion. A path is an int array of arrow codes ended by -1, and
 * cons.id_code stands for the identity. jbInit shares edit.cat, saves its relation count and runs
 * make_confluent straight away. make_confluent compares every pair of left sides, looking for
 * overlaps and for one left side inside another. It reduces the two words this gives with reduce,
 * and adds a relation through add_relation whenever the results differ. OK commits the category to
 * the editor, while every other way of closing restores the saved count.
 */
import borland.jbcl.layout.XYConstraints;
import borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class MakeConfluentFrame extends Frame {

   Category cat = new Category();
   DefList l = new DefList();
   int check_enter = 0;
   int given_num_rel = 0;  // the category's relation count before this frame added any
   Constants cons = new Constants();
   /**
    * This is the capacity of every scratch path array, and it must hold a path plus its -1 ending.
    */
   int MAXWORD = cons.MAXWORD;
   Button exit = new Button();
   Panel button_panel = new Panel();
   BorderLayout borderLayout1 = new BorderLayout();
   XYLayout xYLayout1 = new XYLayout();
   Button okButton = new Button();
   Button cancelButton = new Button();
   Label label2 = new Label();
   TextArea textArea1 = new TextArea("",10,10,TextArea.SCROLLBARS_VERTICAL_ONLY);

   MainWindow edit = new MainWindow();
   TextField categoryField = new TextField();

   public MakeConfluentFrame(MainWindow ed) {
      super();
      edit = ed;
      // inicializa componentes
      try {
      jbInit();
      } catch(Exception e) {
         e.printStackTrace();
      }
   }

	public boolean handleEvent(Event e) {
		if((e.id == Event.WINDOW_DESTROY) || (e.id == Event.ACTION_EVENT)) {
			// Only the count is restored. Relations stored past it stay in rel_set but fall
			// outside every loop that reads up to num_rel.
			cat.num_rel = given_num_rel;
			hide();
			dispose();
			return true;
		}
		if(e.key == Event.ENTER) {
			if(check_enter == 0)
				check_enter++;
			else{
				cat.num_rel = given_num_rel;
				hide();
				dispose();	
			}
			return true;
		}
	
		return super.handleEvent(e);
	}

	public boolean action(Event e, Object arg) {
		if(e.target == exit || e.key == Event.ENTER) {
			hide();
         dispose();
			return true;
		}
		return false;
	}

	private void jbInit() throws Exception {
      setTitle("GDCT: Make Category Confluent");
      setBackground(new Color(192, 192, 192));
      xYLayout1.setHeight(210);
      okButton.setLabel("OK");
      xYLayout1.setWidth(339);
      okButton.setLabel("OK");
      okButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            okButton_actionPerformed(e);
         }
      });
      cancelButton.setLabel("cancel");
      label2.setText("Current Category:");
      setLayout(xYLayout1);
      categoryField.setBackground(Color.white);
      add(okButton, new XYConstraints(19, 144, 145, 31));
      add(cancelButton, new XYConstraints(171, 144, 145, 31));
      add(label2, new XYConstraints(17, 10, -1, -1));
      add(textArea1, new XYConstraints(21, 40, 295, 98));
      add(categoryField, new XYConstraints(163, 7, 152, 25));
      // cat is the same object as edit.cat, so relations added below are already in the editor's
      // category before OK is pressed; closing the frame any other way takes them back.
      cat = edit.cat;
      // The count must be saved before make_confluent runs, because that call raises num_rel.
      given_num_rel = cat.num_rel;
      categoryField.setText(cat.name);
      categoryField.setEditable(false);
      textArea1.setBackground(Color.white);
      make_confluent();
	}

   void okButton_actionPerformed(ActionEvent e) {
	   // num_rel is not reset on this path, so the added relations go to the editor, which then
	   // redraws the category and its graph.
	   edit.List.replaceNode(cat);
      edit.cat = cat;
      edit.displayCategory(edit.cat);
      edit.GraphCategory(edit.graph_, edit.graphCanvas_,edit.cat);
      hide();
      dispose();
   }

   /**
    * Returns the largest n for which the first n codes of path1 equal the last n codes of path2,
    * or -1 if there is none. Example: path1=[2,3,5] and path2=[1,2,3] give size 3; i=0 compares
    * [2,3,5] with [1,2,3], and i=1 compares [2,3] with [2,3], so the result is 2.
    */
   public int overlap(int[] path1, int[] path2) {
      int size = 0;
      int[] temp1 = new int[MAXWORD];
      int[] temp2 = new int[MAXWORD];
     
      if(path_len(path1) > path_len(path2))
         size = path_len(path2);   // length (z) 
      else
         size = path_len(path1);
      for(int i=0; i < size; i++) {
         // A fresh copy is needed on every pass, because the next line cuts it short and equals
         // strips it in place.
         temp1 = copy_path(temp1,path1);
         temp1[size-i] = -1;
         int k;
         for(k=0; k < (size-i); k++) {
            temp2[k] = path2[(path_len(path2)-size)+k+i];
         }
         temp2[k] = -1;
         if(equals(temp1,temp2))
            return (size-i);
      }
      return(-1);
   }

   // Create a relation from the 2 words, lhs will be greater
   public void add_relation(int[] w1, int[] w2) {
      Relation r = new Relation();
      // num_rel goes up first, so the new relation lands at index num_rel-1.
      cat.num_rel++;
      if(greater(w1,w2)) {
         r.lhs = copy_path(r.lhs,w1);
         r.rhs = copy_path(r.rhs,w2); 
      } else {
         r.lhs = copy_path(r.lhs,w2);
         r.rhs = copy_path(r.rhs,w1); 
      }
      cat.rel_set[cat.num_rel-1] = r;
      int i;
      i = 0;
      while(cat.rel_set[cat.num_rel-1].lhs[i] != -1) {
         textArea1.append("cat.rel_set[cat.num_rel-1].lhs["+i+"] = "+
         cat.rel_set[cat.num_rel-1].lhs[i]+"\n");
         i++;
      }
      i = 0;
      while(cat.rel_set[cat.num_rel-1].rhs[i] != -1) {
         textArea1.append("cat.rel_set[cat.num_rel-1].rhs["+i+"] = "+
         cat.rel_set[cat.num_rel-1].rhs[i]+"\n");
         i++;
      }
      textArea1.append("\nThe relation "+path_to_string(cat.rel_set[cat.num_rel-1].lhs,cat));
      textArea1.append(" = "+path_to_string(cat.rel_set[cat.num_rel-1].rhs,cat)+
      " has been added to the set of relations.");
   }

   /**
    * rel1's left side is x*y and rel2's left side is y*s, with y of length olap_size. Example:
    * [1,2]->[4] and [2,3]->[5] with overlap 1 give r2=[4,3] and r1=[1,5], which are then both
    * reduced.
    */
   public boolean reduce_overlap(Relation rel1, Relation rel2, int olap_size) {
      int[] r1,r2,w1,w2,temp;
      r1 = new int[MAXWORD];
      r2 = new int[MAXWORD];
      w1 = new int[MAXWORD];
      w2 = new int[MAXWORD];
      temp = new int[MAXWORD];
      
      r2 = copy_path(r2,rel1.rhs);  // z.r = x*r
      temp = copy_sub(temp,rel2.lhs,olap_size,(path_len(rel2.lhs)-olap_size)); //extract y.s from y = y'.s
      r2 = append_path(r2,temp);    
      r1 = copy_sub(r1,rel1.lhs,0,(path_len(rel1.lhs)-olap_size));  // x*y' = extract x*y' from x*y=z
      r1 = append_path(r1,rel2.rhs);   // x*y' = x*y'.s
      w1 = reduce(w1,r1,cat); // reduce lhs
      w2 = reduce(w2,r2,cat); // reduce rhs
      if(equals(w1,w2) == false) {
         add_relation(w1,w2);
         return(true);
      }
      return(false);
   }

   /**
    * rel2's left side occurs inside rel1's left side at location. Example: [1,2,3]->[6] and
    * [2]->[7] at location 1 give r1=[6] and r2=[1,7,3].
    */
   public boolean reduce_subpath(Relation rel1, Relation rel2, int location) {
      int[] r1,r2,w1,w2,temp;
      r1 = new int[MAXWORD];
      r2 = new int[MAXWORD];
      w1 = new int[MAXWORD];
      w2 = new int[MAXWORD];
      temp = new int[MAXWORD];
      
      r1 = copy_path(r1,rel1.rhs);  // z.r = x*r
      r2 = copy_sub(r2,rel1.lhs,0,location);
      r2 = append_path(r2,rel2.rhs);   // x*y' = extract x*y' from x*y=z
      temp = copy_sub(temp,rel1.lhs,(location+path_len(rel2.lhs)),(path_len(rel1.lhs)-((location)+path_len(rel2.lhs)))); //extract y*r from x*y*r = z*r
      r2 = append_path(r2,temp);
      w1 = reduce(w1,r1,cat); // reduce lhs
      w2 = reduce(w2,r2,cat); // reduce rhs
      if(equals(w1,w2) == false) {
         add_relation(w1,w2);
         return(true);
      }
      return(false);
   }

   public void make_confluent() {
      int[] temp1,temp2;
      temp1 = new int[MAXWORD];
      temp2 = new int[MAXWORD];
      boolean done = false;
      
      // Each pass covers every pair of relations; any added relation forces one more full pass.
      while(done == false) {   // continue until no changes
         done = true;
         // The bounds read cat.num_rel each time, so relations added during a pass are visited in
         // that same pass.
         for(int i=0; i < cat.num_rel; i++) {
            for(int j=0; j < cat.num_rel; j++) {
               int size;             // check overlaps begin
               int t[] = new int[30], p[] = new int[30];
               // t and p refer to the relations' own lhs arrays and are not copies.
               t = cat.rel_set[j].lhs;
               p = cat.rel_set[i].lhs;
               if((size = overlap(t,p)) != -1) { // 1+ overlap
                  boolean finished = false, is_overlap = true;
                  // Tries every smaller size down to 1 too; only the sizes that are overlaps are
                  // reduced.
                  while(finished == false) {
                     // The first size comes from overlap and is known to be an overlap. Smaller
                     // sizes are reduced only when the test below confirms them.
                     if(is_overlap && reduce_overlap(cat.rel_set[i],cat.rel_set[j],size) == true)
                        done = false;
                     if(size == 1)
                        finished = true;
                     else {
                        size--;
                        // copy_sub fills temp1 and temp2 in place, and its return value is not
                        // needed here.
                        copy_sub(temp1,cat.rel_set[i].lhs,(path_len(cat.rel_set[i].lhs)-size),size);
                        copy_sub(temp2,cat.rel_set[j].lhs,0,size);
                        is_overlap = equals(temp1,temp2);
                     }
                  }
               }
               int loc,position=0;
               // Each occurrence of relation i's left side inside relation j's left side is
               // reduced. Starting the next search at loc+1 also finds occurrences that overlap.
               while((loc = search(cat.rel_set[i].lhs,cat.rel_set[j].lhs,position)) != -1) {
                  position = loc + 1;      
                  if(reduce_subpath(cat.rel_set[j],cat.rel_set[i],loc)==true)
                     done = false;
               }
            } 
         }
      }
      if(textArea1.getText().equals(""))
         textArea1.appendText("No relations added to category");
      textArea1.appendText("\nThe set of reductions is now confluent...");
   }

   /**
    * Both arguments are changed in place: identity codes are removed until one is left alone, so
    * [a, id, b] equals [a, b] and [id, id] becomes [id].
    */
   public boolean equals(int[] path1, int[] path2) {
      // remove id in path1 and path2
      if(path_len(path1) != 1) {
         for(int i=0; path1[i] != -1; i++) {
            if(path1[i] == cons.id_code && path_len(path1) != 1) {
               for(int j=i; j < path_len(path1); j++) {
                  path1[j] = path1[j+1];
               }
               i--;
            }
         }
      }
      if(path_len(path2) != 1) {
         for(int i=0; path2[i] != -1; i++) {
            if(path2[i] == cons.id_code && path_len(path2) != 1) {
               for(int j=i; j < path_len(path2); j++) {
                  path2[j] = path2[j+1];
               }
               i--;
            }
         }
      }
      int i=0;
      // After the identities are stripped, the paths are equal only when their lengths match and
      // every code matches.
      if(path_len(path1) == path_len(path2)) {
         for(i=0; i < path_len(path1); i++) {
            if(path1[i] != path2[i])
               return(false);
         }
         return(true);
      }
      return(false); 
   }

   /**
    * Returns the first index at or after start where sub occurs in target, or -1. Example:
    * searching [2,3] in [1,2,2,3] fails at index 1 and matches at 2.
    */
   public int search(int[] sub, int[] target, int start) {
      boolean found = false;
      int i;
      for(i=start; i < path_len(target); i++) {
         if(sub[0] == target[i]) {
            found = true;
            for(int j=0; j < path_len(sub); j++) {
               if(target[i+j] != sub[j])
                  found = false;
            }   
         }
         if(found)
            break;
      }
      if(found)
         return(i);
      return(-1);
   }

   /**
    * Fills dest in place with a -1 ending and returns that same array; a length of 0 gives the
    * empty path.
    */
   public int[] copy_sub(int[] dest, int[] source, int start, int length) {
      int i;
      for(i=0; i < length; i++)
         dest[i] = source[start+i];
      dest[i] = -1;
      return(dest);
   }

   // reduce path by cat
   public int[] reduce(int[] reducedpath, int[] path, Category c) {
      int spot;
      // copy_path gives a fresh array, so the caller's path is left untouched.
      reducedpath = copy_path(reducedpath,path);
      for(int i=0; i < c.num_rel; i++) {
         // The first occurrence of the first matching left side in rel_set order is rewritten.
         if((spot=search(c.rel_set[i].lhs,reducedpath,0)) != -1) {
            int j;
            // Example: [1,2,3] with [2,3]->[5] writes 5 at spot 1, then diff is 1, the tail shift
            // moves nothing, and a -1 goes into index 2, leaving [1,5].
            for(j=spot; j < spot+path_len(c.rel_set[i].rhs); j++) {
               reducedpath[j] = c.rel_set[i].rhs[j-spot];
            }
            int temp = path_len(reducedpath);
            int diff = path_len(c.rel_set[i].lhs)-path_len(c.rel_set[i].rhs);
            for(j=spot+path_len(c.rel_set[i].lhs); j < temp; j++) {
               reducedpath[j-diff] = reducedpath[j];
            }
            reducedpath[j-diff] = -1;   // add null to end
            // Setting i to -1 restarts the scan at relation 0 after each rewrite, so reduction
            // stops only when no left side occurs at all.
            i = -1;
         }
      }
      return(reducedpath);
   }

   // append source to dest and return dest
   public int[] append_path(int[] dest, int[] source) {
      int size = path_len(dest);

      // The <= also copies source's -1 ending onto dest's old ending.
      for(int i=0; i <= path_len(source); i++)
         dest[(size+i)] = source[i];
      return(dest);
   }

   public String path_to_string(int[] path, Category A) {
      String temp = new String();

      // A path whose first code is the identity prints as "1" whatever follows it. Other paths
      // join their arrow names with "*".
      if(path[0] == cons.id_code)
         return("1");
      for(int i=0; i < path_len(path); i++)
      {
         if(i < (path_len(path)-1))
            temp = temp+A.arrow[path[i]]+"*";
         else
            temp = temp+A.arrow[path[i]];
      }
      temp = temp+(char) 0; 
      return (temp);
   }

   public int path_len(int[] path) {
      int length;

      for(length=0; path[length] != -1; length++)
         ;
      return (length);
   }

   // Copy path into a new array and return it; dest is not used
   public int[] copy_path(int[] dest, int[] source) {
      int[] temp = new int[MAXWORD];
      for(int i=0; i <= path_len(source); i++)
         temp[i] = source[i];
      return(temp);
   }

   // return TRUE if path1 is greater than path2
   // comparison done on length, then dictionary order
   public boolean greater(int[] path1, int[] path2) {
      // Example: [3,1] against [2,5] has equal length, and 2 < 3 at index 0 gives true. Equal
      // paths give false.
      if (path_len(path1) > path_len(path2))
         return (true);
      if (path_len(path1) == path_len(path2)) {
         if ((path_len(path1) == 1) && (path1[0] == cons.id_code))
            return(false);
         for (int j=0; j < path_len(path1); j++) {
            if (path2[j] > path1[j]) 
               return (false);
            if (path2[j] < path1[j])
               return (true);
         }
      }
      return(false);
   }

}
