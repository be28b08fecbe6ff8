/*
 * Frame for renaming the category that is selected in the main window's category choice. Setup
 * fills a read-only field with the selected name and looks up that category in the list passed in.
 * OK requires a non-empty new name. It then renames the Category, updates the list, replaces the
 * old entry in the choice with the new name, selects it and closes. The frame also closes on
 * window destroy, on any old-style action event, or on a second Enter press.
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
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ChangeNameFrame extends Frame {
    /**
     * Holds the list's own Category, found by name during setup, or a fresh Category named
     * no_category when that name is absent.
     */
    Category c = new Category();
    DefList l = new DefList();
    /**
     * Counts Enter presses seen by handleEvent: the first one is consumed without closing, and any
     * later one closes the frame.
     */
    int check_enter = 0;
    
    Button exit = new Button();
    Panel button_panel = new Panel();
    BorderLayout borderLayout1 = new BorderLayout();
    XYLayout xYLayout1 = new XYLayout();
    Button okButton = new Button();
    Button cancelButton = new Button();
    Label label2 = new Label();
    Label label1 = new Label();
    TextField newNameField = new TextField();
    TextField currNameField = new TextField();
    MainWindow edit = new MainWindow();

    public ChangeNameFrame(DefList ltemp, MainWindow ed) {        
        l = ltemp;
        edit = ed;
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }  

    public boolean handleEvent(Event e) {
        // Uses the AWT 1.0 event path, where returning true marks the event as handled so it is
        // passed no further.
        if (e.id == Event.WINDOW_DESTROY ||  e.id == Event.ACTION_EVENT){
            this.hide();
            this.dispose();
            return true;
        }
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
        this.setTitle("CTDT: Change Category Name");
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
        label2.setText("Current Category Name:");
        label1.setText("New Category Name:");
        this.setLayout(xYLayout1);
        currNameField.setBackground(Color.white);
        this.add(okButton, new XYConstraints(18, 80, 145, 31));
        this.add(cancelButton, new XYConstraints(171, 79, 145, 31));
        this.add(label2, new XYConstraints(17, 10, -1, -1));
        this.add(label1, new XYConstraints(16, 43, -1, -1));
        this.add(newNameField, new XYConstraints(170, 40, 145, 24));
        this.add(currNameField, new XYConstraints(170, 8, 145, -1));        

        ListNode current;
            current=l.head;
        currNameField.setEditable(false);
        currNameField.setText(edit.categoryChoice.getSelectedItem());
        String name = edit.categoryChoice.getSelectedItem();
        // getNode matches on the name and returns the object held in the list, so renaming c later
        // changes that list entry directly.
        c = l.getNode(name);
        newNameField.setBackground(Color.white);
    }

    void okButton_actionPerformed(ActionEvent e) {
        if (newNameField.getText().equals("")) {
           new MessageDialog(this, "Error", "New category name must be filled in before it can replace existing category name", true);
           return;
       }
       // When c came from the list, this assignment has already renamed the entry; replaceNode
       // then matches on the new name and stores c at every node that carries it.
       c.name=newNameField.getText();
       l.replaceNode(c);
       // remove takes whatever item is selected now, so the old name is dropped only if the
       // selection has not changed since setup.
       edit.categoryChoice.remove(edit.categoryChoice.getSelectedItem());
       edit.categoryChoice.add(c.name);       
       edit.categoryChoice.select(c.name);
       this.hide();
       this.dispose();
    }

}
