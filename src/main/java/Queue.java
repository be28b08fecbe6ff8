/*
 * First-in-first-out queue of ints boxed in a Vector: push appends and returns the new size, and
 * pop removes the front.
 */
import java.util.Vector;

public class Queue {
   private static int size;
   Vector array = new Vector();  
   

   public int push(int item) {
      array.addElement(new Integer(item));
      return array.size();
   }

   public int pop() {
      int item = ((Integer)(array.elementAt(0))).intValue();
      array.removeElementAt(0);
      return item;
   }

   public boolean isEmpty() {
      return array.isEmpty();
   }
}
