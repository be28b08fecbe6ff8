/*
 * Builds a settings window whose handlers change how the MainWindow given to the constructor shows
 * its two functor categories, A and B, by writing straight into that window's fields. Category A
 * controls act on the functorFrom canvas, panel, scale and font dialog; category B controls act on
 * the functorTo ones. The layout radio buttons rearrange funcPanel1 and funcPanel2 inside
 * createFunctorDisplay and record the result in displayType as 'v', 'h', 'a' or 'b'. Each later
 * layout handler reads that value to decide what to undo. The window closes on a window-destroy
 * event, on any action event, or on the second Enter key press.
 */
import borland.jbcl.control.GroupBox;
import borland.jbcl.layout.GridBagConstraints2;
import borland.jbcl.layout.XYConstraints;
import borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class SettingsFuncGraphical extends Frame {
    Category category = new Category() ;
    DefList defList = new DefList() ;
    /**
     * Counts Enter presses for handleEvent: it starts at 0, the first Enter raises it to 1, and
     * the next Enter closes the window.
     */
    int check_enter = 0 ;
    Button exit = new Button();
    Panel button_panel = new Panel();
    BorderLayout borderLayout1 = new BorderLayout();
    XYLayout xYLayout1 = new XYLayout();
    Button okButton = new Button();
    Checkbox setFontB = new Checkbox();
    /**
     * The three groups make the two scale sets and the layout set behave as radio buttons, so
     * selecting one member clears the others in its group; setFontA/B and centerOffsetA/B are in
     * no group and toggle freely.
     */
    CheckboxGroup AScaleGroup = new CheckboxGroup();
    CheckboxGroup BScaleGroup = new CheckboxGroup();
    CheckboxGroup LayoutGroup = new CheckboxGroup();
    Checkbox scaleDecreaseB = new Checkbox("", BScaleGroup, false);
    Checkbox scaleIncreaseB = new Checkbox("", BScaleGroup, false);
    Checkbox scaleOneB = new Checkbox("", BScaleGroup, false);
    Checkbox centerOffsetB = new Checkbox();
    /**
     * The constructor overwrites this with its argument, so every handler acts on the caller's
     * window and not on the instance created here.
     */
    MainWindow ed = new MainWindow() ;
    GroupBox groupBox1 = new GroupBox();
    XYLayout xYLayout2 = new XYLayout();
    Panel panel1 = new Panel();
    Panel panel2 = new Panel();
    Panel panel3 = new Panel();
    Panel panel4 = new Panel();
    Panel panel5 = new Panel();
    Panel panel6 = new Panel();
    XYLayout xYLayout6 = new XYLayout();
    Label label1 = new Label();
    XYLayout xYLayout7 = new XYLayout();
    XYLayout xYLayout8 = new XYLayout();
    XYLayout xYLayout9 = new XYLayout();
    XYLayout xYLayout10 = new XYLayout();
    XYLayout xYLayout11 = new XYLayout();
    Label label2 = new Label();
    Label label3 = new Label();
    Label label4 = new Label();
    Label label5 = new Label();
    Label label6 = new Label();
    Checkbox vertLayout = new Checkbox("", LayoutGroup, false);
    Checkbox horizLayout = new Checkbox("", LayoutGroup, false);
    Checkbox aOnlyLayout = new Checkbox("", LayoutGroup, false);
    Checkbox bOnlyLayout = new Checkbox("", LayoutGroup, false);
    GroupBox groupBox2 = new GroupBox();
    XYLayout xYLayout12 = new XYLayout();
    Checkbox scaleDecreaseA = new Checkbox("", AScaleGroup, false);
    XYLayout xYLayout13 = new XYLayout();
    Checkbox scaleOneA = new Checkbox("", AScaleGroup, false);
    Checkbox scaleIncreaseA = new Checkbox("", AScaleGroup, false);
    Checkbox setFontA = new Checkbox();
    Checkbox centerOffsetA = new Checkbox();
    GroupBox groupBox3 = new GroupBox();
  
    //Main class constructor
    public SettingsFuncGraphical(MainWindow edit) {
        // This must be assigned before jbInit runs, because jbInit reads ed.scale_ and
        // ed.displayType to preselect buttons.
        ed = edit ;
        try {
            jbInit();
        }
        catch (Exception e) {
            // A failure while building the controls is only printed, so the constructor still
            // returns a possibly half-built window.
            e.printStackTrace();
        }
    }
    
   public boolean handleEvent(Event e)
         {
	    // An ACTION_EVENT from any component, such as pressing OK, closes the window; okButton has
	    // no listener of its own and relies on this.
	    if(e.id == Event.WINDOW_DESTROY || e.id == Event.ACTION_EVENT)
	    {
                // hide removes the window from view and dispose then releases its native
                // resources.
                this.hide();
                this.dispose();
		return true;
	    }
	    // check if someone hit return
	    if(e.key==Event.ENTER)
	    {
		// the first return is only counted
		if(check_enter==0)
		{
		    // The counter only ever goes up here, so the second Enter during this window's life
		    // takes the else branch.
		    check_enter++;
		}
		// otherwise, perform the ok action
		else
		    {
			this.hide();
			this.dispose();
		    }
		return true;
	    }
	    // All other events fall through to Frame's default dispatch.
	    return super.handleEvent(e);
	}

     public boolean action(Event e, Object o)
	{
	    // Closes on the exit button or an Enter key event; returning false lets any other action
	    // keep propagating.
	    if(e.target==exit || e.key == Event.ENTER)
	    {
		this.hide();
		this.dispose();
		return true;
	    }
	    return false;
       }

    private void jbInit() throws Exception {
        this.setTitle("GDCT: Graphical Functor Settings");
        this.setBackground(new Color(192, 192, 192));
        // XYLayout positions children at absolute pixel coordinates, so this 497 by 421 size is
        // the area the constraint values below are laid out in.
        xYLayout1.setHeight(421);
        xYLayout1.setWidth(497);
        this.setLayout(xYLayout1);
        okButton.setLabel("OK");
        groupBox1.setLayout(xYLayout2);
        groupBox1.setLabel("Category Display Layout");
        panel1.setBackground(Color.white);
        panel1.setLayout(xYLayout6);
        panel2.setBackground(Color.white);
        panel2.setLayout(xYLayout11);
        panel3.setBackground(Color.white);
        panel3.setLayout(xYLayout9);
        panel4.setBackground(Color.white);
        panel4.setLayout(xYLayout10);
        panel5.setBackground(Color.white);
        panel5.setLayout(xYLayout7);
        panel6.setBackground(Color.white);
        panel6.setLayout(xYLayout8);
        label1.setFont(new Font("Dialog", Font.BOLD, 12));
        label1.setText("A");
        label2.setText("B");
        label3.setText("A");
        label4.setText("A");
        label5.setFont(new Font("Dialog", Font.BOLD, 12));
        label5.setText("B");
        label6.setFont(new Font("Dialog", Font.BOLD, 12));
        label6.setText("B");
        vertLayout.setLabel("A B Vertical");
        vertLayout.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                vertLayout_itemStateChanged(e);
            }
        });
        horizLayout.setLabel("A B Horizontal");
        horizLayout.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                horizLayout_itemStateChanged(e);
            }
        });
        aOnlyLayout.setLabel("A Only");
        aOnlyLayout.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                aOnlyLayout_itemStateChanged(e);
            }
        });
        bOnlyLayout.setLabel("B Only");
        bOnlyLayout.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                bOnlyLayout_itemStateChanged(e);
            }
        });
        centerOffsetB.setLabel("Center Offset");
        centerOffsetB.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                centerOffsetB_itemStateChanged(e);
            }
        });
        groupBox2.setLayout(xYLayout12);
        groupBox2.setLabel("Category B");
        scaleOneB.setLabel("Scale = 1");
        scaleOneB.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                scaleOneB_itemStateChanged(e);
            }
        });
        scaleIncreaseB.setLabel("Scale*2");
        scaleIncreaseB.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                scaleIncreaseB_itemStateChanged(e);
            }
        });
        scaleDecreaseB.setLabel("Scale/2");
        scaleDecreaseB.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                scaleDecreaseB_itemStateChanged(e);
            }
        });
        groupBox3.setLabel("Category A");
        groupBox3.setLayout(xYLayout13);
        scaleDecreaseA.setLabel("Scale/2");
        scaleDecreaseA.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                scaleDecreaseA_itemStateChanged(e);
            }
        });
        scaleOneA.setLabel("Scale = 1");
        scaleOneA.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                scaleOneA_itemStateChanged(e);
            }
        });
        scaleIncreaseA.setLabel("Scale*2");
        scaleIncreaseA.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                scaleIncreaseA_itemStateChanged(e);
            }
        });
        setFontA.setLabel("Set Font");
        setFontA.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                setFontA_itemStateChanged(e);
            }
        });
        centerOffsetA.setLabel("Center Offset");
        centerOffsetA.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                centerOffsetA_itemStateChanged(e);
            }
        });
        label4.setFont(new Font("Dialog", Font.BOLD, 12));
        label3.setFont(new Font("Dialog", Font.BOLD, 12));
        label2.setFont(new Font("Dialog", Font.BOLD, 12));
        this.add(okButton, new XYConstraints(328, 351, 145, 31));
        this.add(groupBox1, new XYConstraints(10, 193, 469, 156));
        // The six white panels form small previews of the four layouts: panel1 and panel2 side by
        // side for vertical, panel3 above panel4 for horizontal, panel5 alone for A only and
        // panel6 alone for B only.
        groupBox1.add(panel1,          new XYConstraints(6, 16, 37, 63));
        panel1.add(label4,   new XYConstraints(13, 20, 19, -1));
        groupBox1.add(panel2,        new XYConstraints(52, 16, 38, 63));
        panel2.add(label6,   new XYConstraints(14, 21, 15, -1));
        groupBox1.add(panel3,    new XYConstraints(128, 14, 75, 29));
        panel3.add(label3, new XYConstraints(32, 4, 19, -1));
        groupBox1.add(panel4,        new XYConstraints(128, 51, 75, 30));
        panel4.add(label5,      new XYConstraints(32, 4, 15, -1));
        groupBox1.add(panel5, new XYConstraints(239, 13, 76, 66));
        panel5.add(label1,  new XYConstraints(33, 22, 19, -1));
        groupBox1.add(panel6, new XYConstraints(348, 14, 76, 66));
        panel6.add(label2,  new XYConstraints(35, 22, 15, -1));
        groupBox1.add(vertLayout,   new XYConstraints(6, 93, 88, -1));
        groupBox1.add(horizLayout, new XYConstraints(127, 93, -1, -1));
        groupBox1.add(aOnlyLayout,  new XYConstraints(239, 92, -1, -1));
        groupBox1.add(bOnlyLayout,  new XYConstraints(347, 91, -1, -1));
        this.add(groupBox2,     new XYConstraints(247, 15, 228, 174));
        groupBox2.add(setFontB,                           new XYConstraints(9, 123, -1, -1));
        groupBox2.add(centerOffsetB,     new XYConstraints(9, 98, -1, -1));
        groupBox2.add(scaleDecreaseB,           new XYConstraints(9, 13, -1, -1));
        groupBox2.add(scaleOneB,        new XYConstraints(9, 39, -1, -1));
        groupBox2.add(scaleIncreaseB,          new XYConstraints(9, 64, -1, -1));
        this.add(groupBox3,    new XYConstraints(12, 14, 218, 174));
        groupBox3.add(setFontA,         new XYConstraints(2, 125, -1, -1));
        groupBox3.add(centerOffsetA,      new XYConstraints(2, 97, -1, -1));
        groupBox3.add(scaleDecreaseA,       new XYConstraints(3, 17, -1, -1));
        groupBox3.add(scaleOneA,        new XYConstraints(3, 41, -1, -1));
        groupBox3.add(scaleIncreaseA,          new XYConstraints(2, 65, -1, -1));

        // Only the B scale group gets a starting selection, and only when ed.scale_ is exactly 1;
        // the A scale group starts with nothing selected.
        if( ed.scale_ == 1 )
            scaleOneB.setState( true ) ;
        
        setFontB.setLabel("Set Font");
        setFontB.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                setFontB_itemStateChanged(e);
            }
        });

        // A displayType other than these four characters leaves no layout button selected.
        if( ed.displayType == 'v' )
            LayoutGroup.setCurrent( vertLayout ) ;
        else if( ed.displayType == 'h' )
            LayoutGroup.setCurrent( horizLayout ) ;
        else if( ed.displayType == 'a' )
            LayoutGroup.setCurrent( aOnlyLayout ) ;
        else if( ed.displayType == 'b' )
            LayoutGroup.setCurrent( bOnlyLayout ) ;
    }

    void centerOffsetA_itemStateChanged(ItemEvent e) {
        // Centres the A view: the scroll offset is half the amount by which the content exceeds
        // the viewport; e.g. content 800 wide and port 500 wide gives x = 150.
        DDimension port_dim = ed.functorFromPanel.getPortSize() ;
        DDimension cont_dim = ed.functorFromPanel.getContentSize() ;
        double x = (cont_dim.width - port_dim.width)/2.0 ;
        double y = (cont_dim.height - port_dim.height)/2.0 ;
        // The int cast truncates toward zero, so 150.5 scrolls to 150; content smaller than the
        // port yields a negative offset. The handler ignores e, so unchecking the box recentres
        // too.
        ed.functorFromPanel.scrollTo((int)x,(int)y) ;
    }

    void centerOffsetB_itemStateChanged(ItemEvent e) {
        // Same centring as for A, applied to the functorTo panel for category B.
        DDimension port_dim = ed.functorToPanel.getPortSize() ;
        DDimension cont_dim = ed.functorToPanel.getContentSize() ;
        double x = (cont_dim.width - port_dim.width)/2.0 ;
        double y = (cont_dim.height - port_dim.height)/2.0 ;
        ed.functorToPanel.scrollTo((int)x,(int)y) ;
    }

    /**
     * The font dialog for A is built lazily on the first event and stored on ed; later events
     * reuse it through showMe. Because e is never read, unchecking the box also opens the dialog.
     */
    void setFontA_itemStateChanged(ItemEvent e) {
        if( ed.functorFromFont == null )
	    ed.functorFromFont = new FontPropDialog( ed, ed.functorFromCanvas ) ;
        else
            ed.functorFromFont.showMe() ;
    }

    void setFontB_itemStateChanged(ItemEvent e) {
        // Mirrors setFontA for category B, using the functorTo canvas and the stored functorToFont
        // dialog.
        if( ed.functorToFont == null )
	    ed.functorToFont = new FontPropDialog( ed, ed.functorToCanvas ) ;
        else
            ed.functorToFont.showMe() ;
    }

    void scaleDecreaseA_itemStateChanged(ItemEvent e) {
        // The scale lives on ed, so each change starts from the last value; e.g. from 1.0, Scale*2
        // gives 2.0 and a following Scale/2 returns to 1.0. The new value is stored first and then
        // pushed to the canvas.
        ed.functorFromScale /= 2.0 ;
        ed.functorFromCanvas.setScale( ed.functorFromScale ) ;
    }

    void scaleDecreaseB_itemStateChanged(ItemEvent e) {
        // Same halving for category B, stored in functorToScale.
        ed.functorToScale /= 2.0 ;
        ed.functorToCanvas.setScale( ed.functorToScale ) ;
    }

    void scaleOneA_itemStateChanged(ItemEvent e) {
        // Resets to an absolute 1.0 rather than undoing earlier changes step by step.
        ed.functorFromScale = 1.0 ;
        ed.functorFromCanvas.setScale( ed.functorFromScale ) ;
    }

    void scaleOneB_itemStateChanged(ItemEvent e) {
        ed.functorToScale = 1.0 ;
        ed.functorToCanvas.setScale( ed.functorToScale ) ;
    }

    void scaleIncreaseA_itemStateChanged(ItemEvent e) {
        // Doubles the A scale, e.g. 0.5 becomes 1.0.
        ed.functorFromScale *= 2.0 ;
        ed.functorFromCanvas.setScale( ed.functorFromScale ) ;
    }

    void scaleIncreaseB_itemStateChanged(ItemEvent e) {
        // Doubles the B scale stored in functorToScale.
        ed.functorToScale *= 2.0 ;
        ed.functorToCanvas.setScale( ed.functorToScale ) ;
    }

    void horizLayout_itemStateChanged(ItemEvent e) {
        // Reselecting horizontal while already in 'h' does nothing, so the grid is not rebuilt
        // needlessly.
        if( ed.displayType != 'h' )
        {
            // A-only leaves funcPanel2 hidden, so it is shown again before the rows are rebuilt.
            if( ed.displayType == 'a' )
            {
                ed.funcPanel2.setVisible( true ) ;
                ed.validate() ;
            }
            else if( ed.displayType == 'b' )
            {
                // B-only leaves funcPanel1 hidden, so it is shown again; coming from 'v' both
                // panels are already visible.
                ed.funcPanel1.setVisible( true ) ;
                ed.validate() ;
            }
            
            // The grid is rebuilt as rows: funcPanel1 in row 0 and funcPanel2 in row 1, both with
            // weight 1.0, and the controls in row 2 with weight 0, so extra height goes only to
            // the two panels.
            ed.createFunctorDisplay.removeAll() ;
            ed.createFunctorDisplay.add(  ed.funcPanel1,            new GridBagConstraints2(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 5, 0, 4), 639, 227));
            ed.createFunctorDisplay.add( ed.funcPanel2,            new GridBagConstraints2(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 3), 638, 245));
            ed.createFunctorDisplay.add( ed.funcDisplayControls, new GridBagConstraints2(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 5, 3, 4), 183, 4));
            // validate makes the new grid take effect in the window.
            ed.validate() ;
            // displayType is written last because every branch above depends on the previous
            // value.
            ed.displayType = 'h' ;
        }
    }

    /**
     * There is no guard here, so reselecting vertical while in 'v' only revalidates.
     */
    void vertLayout_itemStateChanged(ItemEvent e) {

        // From 'a' or 'b' only a visibility change is made: the hidden panel is shown and the grid
        // is left as it is.
        if( ed.displayType == 'a' )
            ed.funcPanel2.setVisible( true ) ;
        else if( ed.displayType == 'b' )
            ed.funcPanel1.setVisible( true ) ;
        else if( ed.displayType == 'h' )
        {
            // From 'h' both panels are already visible, so only the grid changes, to two columns
            // with the controls in row 1 spanning both (gridwidth 2).
            ed.createFunctorDisplay.removeAll() ;
            // These three column-grid constraints are repeated in aOnlyLayout and bOnlyLayout; a
            // change to the vertical arrangement has to be made in all three places.
            ed.createFunctorDisplay.add(  ed.funcPanel1,        new GridBagConstraints2(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 5, 0, 0), 314, 487));
            ed.createFunctorDisplay.add( ed.funcPanel2,            new GridBagConstraints2(1, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 14, 0, 3), 302, 487)); 
            ed.createFunctorDisplay.add(ed.funcDisplayControls,        new GridBagConstraints2(0, 1, 2, 1, 0.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 5, 3, 4), 182, 4));
        }
        // Validation runs on every path, even when no branch matched.
        ed.validate() ;
        ed.displayType = 'v' ;
    }

    /**
     * A-only and B-only are always built on the two-column grid, which is why switching from them
     * to 'v' only needs a visibility change. Coming from 'h', the column grid is restored first
     * and then funcPanel2, which holds category B, is hidden.
     */
    void aOnlyLayout_itemStateChanged(ItemEvent e) {
        // From 'a' no branch matches, so selecting A only again just revalidates.
        if( ed.displayType == 'h' )
        {
            ed.createFunctorDisplay.removeAll() ;
            ed.createFunctorDisplay.add(  ed.funcPanel1,               new GridBagConstraints2(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 5, 0, 0), 314, 487));
            ed.createFunctorDisplay.add( ed.funcPanel2,              new GridBagConstraints2(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 14, 0, 3), 302, 487)); 
            ed.createFunctorDisplay.add(ed.funcDisplayControls,           new GridBagConstraints2(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 5, 3, 4), 182, 4));
            ed.funcPanel2.setVisible(false);
        }
        else if( ed.displayType == 'b' )
        {
            // Coming from B-only, funcPanel1 is hidden, so it is shown again before funcPanel2 is
            // hidden.
            ed.funcPanel1.setVisible(true);
            ed.funcPanel2.setVisible(false);
        }
        else if( ed.displayType == 'v' )
            ed.funcPanel2.setVisible(false);
        
        // displayType is recorded only after validate, so each branch above tested the layout that
        // was in place before this event.
        ed.validate( ) ;
        ed.displayType = 'a' ;
    }

    void bOnlyLayout_itemStateChanged(ItemEvent e) {
       // From horizontal, the column grid is rebuilt first and then funcPanel1, which holds
       // category A, is hidden.
       if( ed.displayType == 'h' )
        {
            ed.createFunctorDisplay.removeAll() ;
            ed.createFunctorDisplay.add(  ed.funcPanel1,                 new GridBagConstraints2(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 5, 0, 0), 314, 487));
            ed.createFunctorDisplay.add( ed.funcPanel2,            new GridBagConstraints2(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 14, 0, 3), 302, 487)); 
            ed.createFunctorDisplay.add(ed.funcDisplayControls,         new GridBagConstraints2(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 5, 3, 4), 182, 4));
            ed.funcPanel1.setVisible(false);
        }
        // This is a separate if rather than else if, but displayType does not change until the end
        // of the method, so after the 'h' branch this test is false and at most one branch runs.
        if( ed.displayType == 'a' )
        {
            // Coming from A-only, funcPanel2 is hidden, so it is shown before funcPanel1 is
            // hidden.
            ed.funcPanel2.setVisible(true);
            ed.funcPanel1.setVisible(false);
        }
        else if( ed.displayType == 'v' )
            ed.funcPanel1.setVisible(false);

        ed.validate( ) ;
        // Recorded last so the branches above could read the previous layout.
        ed.displayType = 'b' ;
    }

}
