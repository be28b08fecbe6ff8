/*
 * A settings window that changes how the main window draws its graph: the scale, the scroll
 * offset, whether the control panel shows, and the graph font. The constructor keeps the given
 * MainWindow and builds the layout in jbInit, which also sets the scale choice and the Show
 * Controls box from that window's current state. Each checkbox has a small inner ItemListener that
 * forwards to a matching *_itemStateChanged method. Those methods write straight into the shared
 * MainWindow fields and components, so changes take effect at once and there is no apply step. The
 * frame closes through handleEvent or action, each calling hide and then dispose.
 */
import borland.jbcl.control.GroupBox;
import borland.jbcl.layout.XYConstraints;
import borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.CheckboxGroup;
import java.awt.Color;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class SettingsGraphical extends Frame
{
    Category c=new Category();
    DefList l=new DefList();
    int check_enter=0;
    Button exit=new Button();
    Panel button_panel=new Panel();
    BorderLayout borderLayout1 = new BorderLayout();
    XYLayout xYLayout1 = new XYLayout();
    Button okButton = new Button();
    GroupBox offsetBox = new GroupBox();
    XYLayout xYLayout3 = new XYLayout();
    GroupBox scaleBox = new GroupBox();
    CheckboxGroup checkboxGroup1 = new CheckboxGroup();
    Checkbox showControls = new Checkbox();
    GroupBox displayBox = new GroupBox();
    XYLayout xYLayout4 = new XYLayout();
    CheckboxGroup scaleGroup = new CheckboxGroup();
    CheckboxGroup planeGroup = new CheckboxGroup();
	Checkbox setFont = new Checkbox();
    /**
     * These four checkboxes share scaleGroup, so they act as radio buttons with at most one
     * selected; all start unselected until jbInit picks one.
     */
    Checkbox scaleDecrease = new Checkbox("",scaleGroup,false);
	Checkbox scaleOther = new Checkbox("",scaleGroup,false);
	Checkbox scaleIncrease = new Checkbox("",scaleGroup,false);
	Checkbox scaleOne = new Checkbox("",scaleGroup,false);
    XYLayout xYLayout5 = new XYLayout();
    TextField scaleField = new TextField();
    Checkbox centerOffset = new Checkbox();
	MainWindow ed=new MainWindow();
	
  public SettingsGraphical(MainWindow edit)
  {
	ed=edit;
	try
	{
	  jbInit();
	}
	
	catch(Exception e)
	{
	  e.printStackTrace();
	}
  }

  public boolean handleEvent(Event e)
  {
	// A window close request or any old-style action event closes the frame; returning true stops
	// the event from going on to the superclass handler.
	if (e.id==Event.WINDOW_DESTROY ||e.id==Event.ACTION_EVENT)
	{
	 hide();
         dispose();
	 return true;
	}
	// The first Enter key press is ignored; the next one closes the window
	if(e.key==Event.ENTER)
	{
	 // check_enter is never reset, so after the first Enter every later Enter closes the frame.
	 if(check_enter==0)
	 { 
	   check_enter++;
     }
	 else
	 {
	  hide();
	  dispose();
	 }
	 return true;
	}
	else
	    return super.handleEvent(e);
  }

  public boolean action(Event e, Object o)
  {
  	// Closes on the exit button or on an action event that carries the Enter key; any other action
  	// returns false so it is not treated as handled.
  	if(e.target==exit ||e.key==Event.ENTER)
        {
		hide();
		dispose();
    		return true;
        }
	return false;
  }

  private void jbInit() throws Exception
  {
    this.setTitle("GDCT: Graphical Settings");
    this.setBackground(new Color(192, 192, 192));
    xYLayout1.setHeight(218);
    okButton.setLabel("OK");
    xYLayout1.setWidth(404);
    okButton.setLabel("OK");
    this.setLayout(xYLayout1);
    centerOffset.setLabel("Center Offset");
    centerOffset.addItemListener(new CenterOffsetListener());
    offsetBox.setLabel("Viewing Offset");
    scaleField.setBackground(Color.white);
    offsetBox.setLayout(xYLayout3);
    displayBox.setLayout(xYLayout4);
    scaleBox.setLayout(xYLayout5);
    this.add(okButton, new XYConstraints(240, 152, 145, 31));
    this.add(offsetBox, new XYConstraints(228, 9, 161, 58));
    offsetBox.add(centerOffset, new XYConstraints(13, 5, -1, -1));
    this.add(scaleBox, new XYConstraints(6, 9, 218, 144));
    scaleBox.add(scaleDecrease, new XYConstraints(16,5 , -1, -1));
    scaleBox.add(scaleOther, new XYConstraints(16, 87, 65, -1));
    scaleBox.add(scaleIncrease, new XYConstraints(15,60 , -1, -1));
    scaleBox.add(scaleOne, new XYConstraints(15, 32, -1, -1));
    scaleBox.add(scaleField, new XYConstraints(80, 85, 43, -1));
    this.add(displayBox, new XYConstraints(227, 69, 162, 83));
    displayBox.add(showControls, new XYConstraints(15, 6, -1, -1));
    displayBox.add(setFont, new XYConstraints(16, 35, -1, -1));
    scaleOne.setLabel("Scale = 1");
    scaleOne.addItemListener(new ScaleOneListener());
    scaleIncrease.setLabel("Scale*2");
    scaleIncrease.addItemListener(new ScaleIncreaseListener());
    scaleOther.setLabel("Scale = ");
    scaleOther.addItemListener(new ScaleOtherListener());
    scaleDecrease.setLabel("Scale/2");
    scaleDecrease.addItemListener(new ScaleDecreaseListener());
    // Sets the initial scale choice: a scale of 1 selects "Scale = 1", and any other value selects
    // "Scale = " with the value in the field, for example scale_ 4 shows "4".
    if(ed.scale_==1)
    {
    	scaleOne.setState(true);
		}
    else
    {
    	scaleOther.setState(true);
    	scaleField.setText(String.valueOf(ed.scale_));
	}
    setFont.setLabel("Set Font");
    setFont.addItemListener(new SetFontListener());
    displayBox.setLabel("Display");
    showControls.setLabel("Show Controls");
    // Copies the menu item's state so the checkbox and the View menu item start out the same.
    if(ed.showControlsMenuItem.getState())
    	showControls.setState(true);
    else
    	showControls.setState(false);
    showControls.addItemListener(new ShowControlsListener());
    scaleBox.setLabel("Scale");
  }

  /**
   * Shows or hides ed.t, then copies the new state to the menu item so both stay in step; validate
   * lays the main window out again after the panel appears or disappears.
   */
  void showControls_itemStateChanged(ItemEvent e)
  {
    if (showControls.getState()){
      ed.t.show();
    } else {
      ed.t.hide();
    }
    ed.showControlsMenuItem.setState(showControls.getState());
    ed.validate();
  }
    
  /**
   * Scrolls to the middle of the content on both check and uncheck. Example: content 800x600 in a
   * 400x300 port gives x=200, y=150. With content 801 wide, x is 200.5, so scrollTo gets the
   * truncated 200 while setOffset gets 200.5.
   */
  void centerOffset_itemStateChanged(ItemEvent e)
  {
      DDimension portSize = ed.viewingPanel_.getPortSize();
      DDimension contentSize = ed.viewingPanel_.getContentSize();
      double x = (contentSize.width - portSize.width)/2.0;
      double y = (contentSize.height - portSize.height)/2.0;
      ed.viewingPanel_.scrollTo((int)x, (int)y);
      ed.portScroller_.setOffset(x, y);
  }
    
	/**
	 * The dialog is kept on MainWindow, so it is built on first use and later reopened with
	 * showMe, even from a new settings window.
	 */
	void setFont_itemStateChanged(ItemEvent e) {
		if (ed.fontPropDialog_ == null) {
		    ed.fontPropDialog_ = new FontPropDialog(ed, ed.graphCanvas_);
		} else {
		    ed.fontPropDialog_.showMe();
		}
	}

	/**
	 * Each of these scale handlers updates three things in order: the stored scale_, the canvas
	 * scale, and the status label text.
	 */
	void scaleDecrease_itemStateChanged(ItemEvent e) {
		ed.scale_/=2;
		ed.graphCanvas_.setScale(ed.scale_);
		ed.scaleLabel_.setText("Scale: "+ed.scale_);
	}

	void scaleOne_itemStateChanged(ItemEvent e) {
		ed.scale_=1;
		ed.graphCanvas_.setScale(ed.scale_);
		ed.scaleLabel_.setText("Scale: "+ed.scale_);
    }

	void scaleIncrease_itemStateChanged(ItemEvent e) {
		ed.scale_*=2;
		ed.graphCanvas_.setScale(ed.scale_);
		ed.scaleLabel_.setText("Scale: "+ed.scale_);
    }

	/**
	 * The field is read only when this option is selected; typing a new value later does nothing
	 * until the option is selected again. Text such as "2.5" or an empty field throws
	 * NumberFormatException, which shows an error dialog and leaves scale_ and the canvas
	 * unchanged.
	 */
	void scaleOther_itemStateChanged(ItemEvent e) {
		try {
		ed.scale_=Integer.parseInt(scaleField.getText());
		ed.graphCanvas_.setScale(ed.scale_);
		ed.scaleLabel_.setText("Scale: "+ed.scale_);
		} 
		catch(NumberFormatException nfe)
		{
			new MessageDialog(this, "Error", "Scale value must be an integer",true);
		}
    }

	/**
	 * Each inner listener below only forwards its event to the matching handler method of the
	 * enclosing frame.
	 */
	class SetFontListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			setFont_itemStateChanged(e);
        }
	}
	class ShowControlsListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			showControls_itemStateChanged(e);
        }
	}
	class CenterOffsetListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			centerOffset_itemStateChanged(e);
        }
	}
	class ScaleDecreaseListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			scaleDecrease_itemStateChanged(e);
        }
	}
	class ScaleOneListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			scaleOne_itemStateChanged(e);
        }
	}
	class ScaleIncreaseListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			scaleIncrease_itemStateChanged(e);
        }
	}
	class ScaleOtherListener implements ItemListener {
		public void itemStateChanged(ItemEvent e) {
			scaleOther_itemStateChanged(e);
        }
	}

}
