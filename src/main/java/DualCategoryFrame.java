import borland.jbcl.layout.XYConstraints;
import borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Window that builds the dual of the main window's current category under a name the user types.
 * The current category is taken from edit.cat during setup. OK rejects an empty name; otherwise
 * makeDual copies the objects, reverses every arrow and every relation path, appends the result to
 * the main list, makes it current, adds and selects it in the choice, and redraws the text and
 * graph views. Paths are int arrays ended by -1, and path_len, greater and copy_path all depend on
 * that terminator.
 */
public class DualCategoryFrame extends Frame {
    Category c = new Category();
    DefList l = new DefList();
    int check_enter = 0;

    Constants cons = new Constants();
    /**
     * Sizes the path buffers in makeDual and copy_path: 50 slots, which must hold a path and its
     * -1 terminator.
     */
    int MAXWORD = cons.MAXWORD;    

    Button exit = new Button();
    Panel button_panel = new Panel();
    BorderLayout borderLayout1 = new BorderLayout();
    XYLayout xYLayout1 = new XYLayout();
    Button okButton = new Button();
    Button cancelButton = new Button();
    Label label2 = new Label();
    Label label1 = new Label();
    TextField nameField = new TextField();
    MainWindow edit = new MainWindow();
    TextField categoryField = new TextField();

    public DualCategoryFrame(MainWindow ed) {
        edit = ed;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }  

    public boolean handleEvent(Event e) {
        if (e.id == Event.WINDOW_DESTROY ||  e.id == Event.ACTION_EVENT){
            this.hide();
            this.dispose();
            return true;
        }
        // The first Enter press only bumps check_enter and is consumed; a later one closes the
        // frame.
        if(e.key == '\n'){
            if (check_enter == 0) {
                check_enter++;
            } else {
                this.hide();
                this.dispose();
            }
            return true;
        }    
        else{
            return super.handleEvent(e);
        }
    }

    public boolean action(Event e, Object o){
        if(e.target == exit || e.key == '\n'){
            this.hide();
            this.dispose();
            return true;
        }
        else{
            return false;
        }
    }   

    private void jbInit() throws Exception{
        this.setTitle("GDCT: Create Dual Category");
        this.setBackground(new Color(192, 192, 192));
        xYLayout1.setHeight(150);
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
        this.setLayout(xYLayout1);
        categoryField.setBackground(Color.white);
        this.add(okButton, new XYConstraints(18, 80, 145, 31));
        this.add(cancelButton, new XYConstraints(171, 79, 145, 31));
        this.add(label2, new XYConstraints(17, 10, -1, -1));
        this.add(label1, new XYConstraints(16, 43, -1, -1));
        this.add(nameField, new XYConstraints(170, 40, 145, 24));
        this.add(categoryField, new XYConstraints(171, 10, 144, 25));

        // c is the main window's Category object itself; makeDual only reads from it, so the
        // source category stays unchanged.
        c = edit.cat;
        
        nameField.setBackground(Color.white);
        categoryField.setText(c.name);
        categoryField.setEditable(false);
        label1.setText("Dual Category Name:");
    }

    void okButton_actionPerformed(ActionEvent e) {
        if (nameField.getText().equals("")) {
           new MessageDialog(this, "Error", "Dual category name must be filled in before dual category can be created", true);
           return;
       }
       makeDual(nameField.getText());
       this.hide();
       this.dispose();
    }

    public void makeDual(String name){
        // Scratch buffers that are reused for every relation; each one is overwritten up to and
        // including its new -1 terminator.
        int[] temp2 = new int[MAXWORD];
        int[] temp3 = new int[MAXWORD];

        Category A = c;
        Category B = new Category();
                
        B.name=name;
            
        // The object, arrow and relation counts carry over unchanged, because dualising keeps the
        // same elements.
        B.numobj = A.numobj;
        B.numarr = A.numarr;
        B.num_rel = A.num_rel;
            
        for(int i=0; i<A.numobj; i++){
            B.obj[i]=A.obj[i];
        }
        // reverse every arrow: swap its source and target
        for(int i=0; i<A.numarr; i++){
            // Arrow labels are kept and only the endpoints swap: an arrow from object 0 to object
            // 2 becomes one from 2 to 0.
            B.arrow[i]=A.arrow[i];
            B.arr[i][0]=A.arr[i][1]; 
            B.arr[i][1]=A.arr[i][0]; 
        }
        // reverse both paths of every relation, longer/greater path on the left
        for (int i=0; i<A.num_rel; i++) {
            // Copies lhs backwards: for the path 3,5,7,-1 (length 3), j runs 2..0 and fills temp2
            // with 7,5,3; the next statement runs once after the loop and appends -1.
            for (int j=(path_len(A.rel_set[i].lhs))-1; j>=0; j--) 
               temp2[(path_len(A.rel_set[i].lhs)-1)-j] = A.rel_set[i].lhs[j]; 
                temp2[path_len(A.rel_set[i].lhs)]=-1; 
                for (int j=(path_len(A.rel_set[i].rhs))-1; j>=0; j--) 
                    temp3[(path_len(A.rel_set[i].rhs)-1)-j] = A.rel_set[i].rhs[j]; 
                    temp3[path_len(A.rel_set[i].rhs)]=-1; 
                    Relation r = new Relation();
                    // Equal paths make greater false, so temp3 goes on the left; an identity stays
                    // on the right.
                    if (greater(temp2, temp3) || temp3[0] == cons.id_code) { 
                        r.lhs = copy_path(r.lhs, temp2); 
                        r.rhs = copy_path(r.rhs, temp3); 
                    }else { 
                        r.lhs = copy_path(r.lhs, temp3); 
                        r.rhs = copy_path(r.rhs, temp2); 
                    } 
                    // Relations keep their indices, so relation i of B is the reversed relation i
                    // of A.
                    B.rel_set[i]=r; 
                }
                
                // B is appended to the shared list and made edit.cat before the choice and views
                // are refreshed, since displayCategory and GraphCategory are given edit.cat.
                edit.List.insertNode(B);
                edit.cat = B;
                
                edit.textCardLayout.show(edit.textPanel, "displayPanel");
                edit.categoryChoice.add(edit.cat.name);
                edit.categoryChoice.select(edit.cat.name);
                this.setTitle("Category Theory Database Tools [ CTDT 1999 ]"); 
                validate();
                edit.displayCategory(edit.cat);
                edit.GraphCategory(edit.graph_, edit.graphCanvas_, edit.cat);
                
    }
    
    /**
     * Counts the entries before the first -1; an array with no -1 would be read past its end and
     * throw ArrayIndexOutOfBoundsException.
     */
    public int path_len(int[] path) {
        int length = 0;
        while(path[length]!=-1) {
            length++;
        }
        return length;
    }
    
    /**
     * Ranks a longer path first. At equal length, the first differing position decides, and path1
     * wins when path2 holds the larger entry there. For example, greater(1,2 / 1,4) is true, while
     * greater(1,4 / 1,2) is false.
     */
    public boolean greater(int[] path1, int[] path2){ 
       int j;
       if (path_len(path1) > path_len(path2)) {
          return true;
       } else {
          if (path_len(path1)==path_len(path2)) {
            for (j=0; j<path_len(path1); j++) {
                if (path2[j]>path1[j]) {return true;}
                if (path2[j]<path1[j]) {return false;}
            }
          }
       }
       return false;
    }
                    
    /**
     * dest is not read; the result is a fresh MAXWORD array holding source up to and including its
     * -1 terminator.
     */
    public int[] copy_path(int[] dest, int[] source) { 
       int i; 
       int[] temp = new int[MAXWORD];
       for (i=0; i<=path_len(source); i++) {temp[i] = source[i];} 
       return temp; 
    } 
}
