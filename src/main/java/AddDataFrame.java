/*
 * Runs a step-by-step form that adds objects, arrows and relations to the category taken from the
 * MainWindow passed in. The submenu field holds the step: Enter goes through keyDown to
 * CatMenuEnter, which reads the input field for that step, updates cat and moves the step on,
 * while the Done button advances from objects (1) to arrows (2, with 3 and 4 for domain and
 * codomain) to relations (5 and 6). Done at step 5 or 6 calls end, which hands cat back to the
 * MainWindow and closes the frame. Path helpers turn '*'-separated arrow names into index arrays
 * ending in -1.
 */
import borland.jbcl.control.GroupBox;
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

public class AddDataFrame extends Frame {
    /**
     * Replaced in jbInit by edit.cat, so the entries made here change the same Category object
     * that edit.cat referred to when the frame was built.
     */
    Category cat = new Category();
    DefList l = new DefList();
    
    int check_enter = 0;
    
    Constants cons = new Constants();
    
    int MAXWORD = cons.MAXWORD;
    int MAXARR = cons.MAXARR;
    Button exit = new Button();
    Panel button_panel = new Panel();
    BorderLayout borderLayout1 = new BorderLayout();
    XYLayout xYLayout1 = new XYLayout();
    Label label2 = new Label();
    GroupBox groupBox1 = new GroupBox();
    XYLayout xYLayout2 = new XYLayout();
    GroupBox groupBox2 = new GroupBox();
    XYLayout xYLayout3 = new XYLayout();
    TextField categoryField = new TextField();
    
    
    MainWindow edit = new MainWindow();
    TextArea statusArea = new TextArea("",10,10,TextArea.SCROLLBARS_VERTICAL_ONLY);
    Label label1 = new Label();
    TextField dataInputField = new TextField();
    Label dataInputLabel = new Label();
    
    Button doneButton = new Button();
    
    /**
     * Current step: 1 object name, 2 arrow name, 3 arrow domain, 4 arrow codomain, 5 relation left
     * side, 6 relation right side.
     */
    int submenu = 1;
    
    /**
     * Holds the left side typed at step 5 until step 6 supplies the right side.
     */
    String lhs = new String();
    
    public AddDataFrame(MainWindow ed) {
        edit = ed;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    
    public boolean handleEvent(Event e) {
        if (e.id == Event.WINDOW_DESTROY) {
            hide();
            dispose();
            return true;
        }
        return super.handleEvent(e);
    }
    
    public boolean action(Event e, Object arg) {
        if (e.target == exit) {
            hide();
            dispose();
            return true;
        }
        
        // Enter is answered with true here and handled through keyDown instead.
        if (e.key == Event.ENTER) {
            return true;
        }
        return false;
    }
    
    private void jbInit() throws Exception {
        this.setTitle("GDCT: Add Data to Category");
        this.setBackground(new Color(192, 192, 192));
        xYLayout1.setHeight(330);
        xYLayout1.setWidth(352);
        label2.setText("Current Category:");
        this.setLayout(xYLayout1);
        groupBox2.setLayout(xYLayout3);
        groupBox1.setLayout(xYLayout2);
        categoryField.setBackground(Color.white);
        this.add(groupBox2, new XYConstraints(8, 5, 327, 56));
        groupBox2.add(label2, new XYConstraints( -1, 3, -1, 17));
        groupBox2.add(categoryField, new XYConstraints(116, 0, 169, -1));
        this.add(groupBox1, new XYConstraints(8, 63, 324, 105));
        groupBox1.add(dataInputField, new XYConstraints(116, 3, 167, -1));
        groupBox1.add(dataInputLabel, new XYConstraints(4, 6, 147, 22));
        groupBox1.add(doneButton, new XYConstraints(118, 39, 168, 30));
        
        this.add(statusArea, new XYConstraints(15, 187, 310, 102));
        this.add(label1, new XYConstraints(17, 166, 90, 21));
        // cat must be taken from edit before its name fills categoryField a few lines below.
        cat = edit.cat;
        categoryField.setEditable(false);
        
        categoryField.setText(cat.name);
        groupBox1.setLabel("Add Data");
        groupBox1.addActionListener(new GroupBoxActionListener());
        doneButton.setLabel("Done");
        doneButton.addActionListener(new DoneButtonActionListener());
        label1.setText("Add Status:");
        // The form starts at step 1, asking for an object name with the input field holding focus.
        submenu = 1;
        dataInputLabel.setText("Object Name:");
        dataInputLabel.validate();
        doneButton.setLabel("Objects Complete");
        doneButton.validate();
        doneButton.setVisible(true);
        dataInputField.setVisible(true);
        dataInputLabel.setVisible(true);
        dataInputField.requestFocus();
        
        
        
    }
    
    class GroupBoxActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            groupBox1_actionPerformed(e);
        }
    }
    
    class DoneButtonActionListener implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            doneButton_actionPerformed(e);
        }
    }
    
    
    /**
     * Writes back in the order the display needs: the list node is replaced with cat, edit.cat is
     * set, and only then is edit.cat shown as text and as a graph; the frame is closed last.
     */
    void end() {
        edit.List.replaceNode(cat);
        edit.cat = cat;
        edit.displayCategory(edit.cat);
        edit.GraphCategory(edit.graph_,edit.graphCanvas_,edit.cat);
        
        this.hide();
        this.dispose();
    }
    
    
    //checks that every '*'-separated part of str is an arrow of c
    public boolean check_string(String str, Category c) {
        int i;  //position in character array
        
        String arr[] = new String[MAXARR];
        int arrnum = 0;
        int prev = 0;
        // Splits on '*': each '*' closes the part begun at prev, and the last character closes the
        // final part; for "f*g" the parts are "f" at i=1 and "g" at i=2. A trailing '*' leaves no
        // final part to check, and an empty string checks nothing and returns true.
        for (i = 0; i < str.length(); i++) {
            if (str.charAt(i) == '*') {
                arr[arrnum] = str.substring(prev, i);
                // check_arr is true when the part matches no arrow name, which is the error case.
                if (check_arr(arr[arrnum], c)) {
                    new MessageDialog(this, "Error", str + " is not an arrow of " + c.name, true);
                    return false;
                }
                prev = i + 1;
                arrnum++;
                continue;
            }
            if (i == str.length() - 1) {
                arr[arrnum] = str.substring(prev, i + 1);
                if (check_arr(arr[arrnum], c)) {
                    new MessageDialog(this, "Error", str + " is not an arrow of " + c.name, true);
                    return false;
                }
                prev = i + 1;
                arrnum++;
            }
        }
        return true;
    }
    
    /**
     * Copies source up to and including its -1 terminator into a new MAXWORD-long array and
     * returns it, logging each index and arrow name to edit.objectArea; source must contain -1,
     * since path_len is called on each pass.
     */
    public int[] copy_path(int[] dest, int[] source) {
        int i;
        int[] temp = new int[MAXWORD];
        
        edit.objectArea.append("path = ");
        for (i = 0; i <= path_len(source); i++) {
            temp[i] = source[i];
            edit.objectArea.append("i = " + i + ", ");
            // The terminator slot is copied but not printed, because -1 is not an arrow index.
            if (i != path_len(source)) edit.objectArea.append(cat.arrow[source[i]] + "(" + source[i] + "), ");
        }
        edit.objectArea.append("\n");
        return temp;
    }
    /**
     * Converts "f*g" into arrow indices followed by -1: with f at index 0 and g at index 1 of
     * c.arrow it returns {0, 1, -1}. An empty string gives {-1} at once; a name not in c gets -1
     * from arrow_number, which path_len then reads as the end of the path.
     */
    int[] string_to_path (String st, Category c) {
        int i;
        int temp[] = new int[edit.cons.MAXWORD];
        if (st.length() == 0) {
            temp[0] = -1;
            return temp;
        }
        String arr[] = new String[edit.cons.MAXARR];
        int arrnum = 0;
        int prev = 0;
        for (i = 0; i < st.length(); i++){
            if (st.charAt(i) == '*')
            {
                arr[arrnum] = st.substring(prev, i);
                temp[arrnum] = arrow_number(arr[arrnum], c);
                edit.objectArea.append("arr[" + arrnum + "] = " + arr[arrnum] + "\n");
                
                prev = i + 1;
                arrnum++;
                
                continue;
            }
            if (i == st.length() - 1){
                arr[arrnum] = st.substring(prev, i + 1);
                temp[arrnum] = arrow_number(arr[arrnum], c);
                edit.objectArea.append("arr[" + arrnum + "] = " + arr[arrnum] + "\n");
                
                prev = i + 1;
                arrnum++;
                
            }
        }
        edit.objectArea.append("arrnum = " + arrnum);
        // Marks the end of the path; when st has no trailing '*', arrnum equals the number of
        // parts here.
        temp[arrnum] = -1;
        for (i = 0; temp[i] != -1; i++)
            edit.objectArea.append("temp[" + i + "] = " + temp[i] + "\n");
        return temp;
    }
    
    
    public int path_len(int[] path) {  /* returns length of path, doesn't count the -1 terminator */
        int length = 0;
        // Requires a -1 in the array; without one the scan runs past the end and throws
        // ArrayIndexOutOfBoundsException.
        while (path[length] != -1)
            length++;
        return length;
    }
    /**
     * Returns false as soon as arr equals one of the first numarr arrow names and true when none
     * match; a slot at numarr, such as an arrow whose codomain is still being entered, is not
     * searched.
     */
    public boolean check_arr(String arr, Category c) {
        int i;
        for (i = 0; i < c.numarr; i++) {
            if (arr.equals(c.arrow[i])) return false;
        }
        return true;
    }
    
    /**
     * Linear search returning the first matching index or -1, logging each hit to edit.objectArea.
     */
    public int arrow_number(String name, Category c) {
        int i;
        
        for (i = 0; i < c.numarr; i++) {
            if (c.arrow[i].equals(name)) {
                edit.objectArea.append("Arrow Num: " + i + "(" + c.arrow[i] + ")\n");
                return i;
            }
        }
        return -1;
    }
    
    
    
    void cancelButton_actionPerformed(ActionEvent e) {
        this.hide();
        this.dispose();
        
    }
    
    /**
     * Done moves step 1 to 2 and step 2 to 5, and ends the form at 5 or 6; it does nothing at
     * steps 3 and 4, so a started arrow must get its domain and codomain first.
     */
    void doneButton_actionPerformed(ActionEvent e) {
        if (submenu == 1) {  //objects are done, now entering arrows
            dataInputLabel.setText("Arrow Name:");
            dataInputLabel.validate();
            doneButton.setLabel("Arrows Complete");
            doneButton.validate();
            submenu = 2;
        }
        else if (submenu == 2) {  //arrows are done, now entering relations
            submenu = 5;
            dataInputLabel.setText("LHS of Equation:");
            dataInputLabel.validate();
            doneButton.setLabel("Relations Complete");
            doneButton.validate();
        }
        else if (submenu == 5 || submenu == 6) {
            end();
        }
    }
    
    public void CatMenuEnter(Event e) {
        
        // Set to 1 when the entered text matches an existing name; it starts at 0 on every call.
        int check = 0;
        if (submenu == 1) {
            
            String temp = dataInputField.getText();
            // Object names must be unique; a new one goes into the next free obj slot and numobj
            // grows by one.
            for (int i = 0; i < cat.numobj; i++) {
                if (temp.equals(cat.obj[i])) check = 1;
            }
            if (check == 0) {
                statusArea.append("Object: " + dataInputField.getText() + "\n");
                dataInputField.setText("");
                dataInputField.requestFocus();
                cat.obj[cat.numobj] = temp;
                cat.numobj++;
            }
            else {
                new MessageDialog(this, "Error", "Multiple declaration of object " + temp, true);
            }
            dataInputField.requestFocus();
            dataInputLabel.setText("Object Name:");
            dataInputLabel.validate();
        }
        else if (submenu == 2) {
            
            String temp = dataInputField.getText();
            for (int i = 0; i < cat.numarr; i++) {
                if (temp.equals(cat.arrow[i])) check = 1;
            }
            if (check == 0) {
                
                statusArea.append(" Arrow: " + dataInputField.getText());
                dataInputField.setText("");
                
                // The name is stored at index numarr without raising numarr, so the arrow stays
                // out of lookups until its codomain is accepted at step 4.
                cat.arrow[cat.numarr] = temp;
                submenu = 3;
                dataInputLabel.setText("Domain of " + cat.arrow[cat.numarr] + ": ");
                dataInputLabel.validate();
                dataInputField.requestFocus();
            }
            else {
                new MessageDialog(this, "Error", "Multiple declaration of arrow " + temp, true);
            }
        }
        else if (submenu == 3) {
            // With no objects defined the entry is ignored and the step stays at 3.
            if (cat.numobj != 0) {
                
                String temp = dataInputField.getText();
                for (int i = 0; i < cat.numobj; i++) {
                    if (cat.obj[i].equals(temp)) {
                        check = 1;
                        // Records the matching object's index as the domain; on a miss nothing is
                        // recorded and the prompt is repeated.
                        cat.arr[cat.numarr][0] = i;
                    }
                }
                if (check == 1) {
                    statusArea.append(":" + dataInputField.getText() + "->");
                    dataInputField.setText("");
                    submenu = 4;
                    dataInputLabel.setText("CoDomain of " + cat.arrow[cat.numarr] + ": ");
                    dataInputLabel.validate();
                    dataInputField.requestFocus();
                }
                else {
                    new MessageDialog(this, "Error", "Invalid Domain Declaration. Domain " + temp + " Not Found", true);
                    dataInputLabel.setText("Domain of " + cat.arrow[cat.numarr] + ": ");
                    dataInputLabel.validate();
                }
            }
        }
        else if (submenu == 4) {
            
            String temp = dataInputField.getText();
            for (int i = 0; i < cat.numobj; i++) {
                if (cat.obj[i].equals(temp)) {
                    check = 1;
                    cat.arr[cat.numarr][1] = i;
                }
            }
            if (check == 1) {
                statusArea.append(dataInputField.getText() + "\n");
                dataInputField.setText("");
                // Only now is the arrow counted, after which the form returns to step 2 for the
                // next arrow.
                cat.numarr++;
                dataInputField.requestFocus();
                dataInputLabel.setText("Arrow Name: ");
                dataInputLabel.validate();
                submenu = 2;
            }
            else {
                new MessageDialog(this, "Error", "Invalid CoDomain Declaration. CoDomain " + temp + " Not Found", true);
                dataInputLabel.setText("CoDomain of " + cat.arrow[cat.numarr] + ": ");
                dataInputLabel.validate();
            }
        }
        
        else if (submenu == 5) {
            lhs = dataInputField.getText();
            statusArea.append("Relation: " + lhs + " = ");
            dataInputField.setText("");
            submenu = 6;
            dataInputLabel.setText("RHS of equation :");
            dataInputLabel.validate();
            dataInputField.requestFocus();
        }
        else if (submenu == 6) {
            statusArea.append(dataInputField.getText() + "\n");
            // Passes the stored left side, the new right side and cat to the MainWindow, then goes
            // back to step 5 for the next equation.
            edit.get_rel(lhs, dataInputField.getText(), cat);
            
            dataInputField.setText("");
            submenu = 5;
            dataInputLabel.setText("LHS of equation :");
            dataInputLabel.validate();
        }
        
    }
    
    public boolean keyDown(Event e, int key) {
        if (e.key == Event.ENTER) {
            CatMenuEnter(e);
        }
        
        // Returning false leaves the key event unconsumed after CatMenuEnter has handled Enter.
        return false;
    }
    
    
    void groupBox1_actionPerformed(ActionEvent e) {
        
    }
    
}
