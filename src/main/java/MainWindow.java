/*
 * Holds the open categories in List and the functors in f_list, and shows one of four cards in
 * textPanel: the category display, the step-by-step category and functor entry forms, and the
 * functor display. Menu items and choice boxes call methods that read or write files, rebuild a
 * Graph from a category's GML or from a fresh circle layout, and show it on a GraphCanvas. Before
 * the displayed category is replaced, keepLayout copies the graph's current GML back into it, so
 * dragged node positions survive. Paths are int arrays of arrow indexes ended by -1, with the
 * first element applied last, and reduce rewrites them by a category's relations.
 */
import borland.jbcl.layout.GridBagConstraints2;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.CardLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The main window: the open categories and functors, their text and graph views, the cards for
 * typing a new category or functor, and the menus that open every tool. The no-arg constructor
 * only builds the components, since every tool frame makes a throwaway one; main starts the
 * program.
 */
public class MainWindow extends Frame {
    /**
     * Supplies the server and folder names, the highlight colours, the animation delay, the path
     * array size MAXWORD and the identity code id_code used below.
     */
    Constants cons = new Constants();
    /**
     * The category currently shown; keepLayout writes the graph's GML back into it only while List
     * still holds this very object under its name.
     */
    Category cat = new Category();
    DefList List = new DefList();
    /**
     * The functor last displayed or read; saveFunctor writes it and animate steps through it.
     */
    functor_node fnode = new functor_node();
    functor_list f_list = new functor_list();
    /**
     * Set by loadRecent; until then addRecent does nothing.
     */
    RecentFiles recentFiles;

    MenuBar menuBar1 = new MenuBar();
    Menu fileMenu = new Menu("File");
    Menu categoryMenu = new Menu("Category");
    Menu functorMenu = new Menu("Functor");
    Menu settingsMenu = new Menu("Settings");
    Menu helpMenu = new Menu("Help");
    Menu recentMenu = new Menu("Recent Files");
    /**
     * Toggles panel t, which holds the scale label and port scroller under the category graph.
     */
    CheckboxMenuItem showControlsMenuItem = new CheckboxMenuItem("Show Controls", true);

    /**
     * Switches textPanel between the four cards added at the end of jbInit; every show call must
     * use one of those exact names.
     */
    CardLayout textCardLayout = new CardLayout();
    Panel textPanel = new Panel();

    // category display card
    Panel displayPanel = new Panel();
    Panel categoryTextPanel = new Panel();
    Choice categoryChoice = new Choice();
    TextArea commentArea = new TextArea("", 2, 36, TextArea.SCROLLBARS_VERTICAL_ONLY);
    TextArea objectArea = new TextArea("", 3, 36, TextArea.SCROLLBARS_VERTICAL_ONLY);
    TextArea arrowArea = new TextArea("", 4, 36, TextArea.SCROLLBARS_VERTICAL_ONLY);
    TextArea relationArea = new TextArea("", 4, 36, TextArea.SCROLLBARS_VERTICAL_ONLY);
    /**
     * Backs graphCanvas_ and is rebuilt in place by showGML and GraphCategory rather than
     * replaced.
     */
    Graph graph_ = new Graph();
    GraphCanvas graphCanvas_ = new GraphCanvas(graph_);
    ViewingPanel viewingPanel_ = new ViewingPanel(graphCanvas_);
    PortScroller portScroller_ = new PortScroller(viewingPanel_);
    FontPropDialog fontPropDialog_ = null;
    double scale_ = 1;
    Label scaleLabel_ = new Label("Scale: 1.0");
    /**
     * Holds the scale label and scroller; it is the panel the Show Controls item hides.
     */
    Panel t = new Panel();

    // create category card: step 0 name, 1 objects, 2 arrow name, 3 domain, 4 codomain, 5 lhs, 6 rhs
    Panel createCategoryPanel = new Panel();
    TextField categoryNameField = new TextField(20);
    TextField catInputField = new TextField(20);
    Label catInputLabel = new Label("Object Name:");
    Button catDoneButton = new Button("Objects Complete");
    TextArea viewbox = new TextArea("", 12, 50, TextArea.SCROLLBARS_VERTICAL_ONLY);
    /**
     * Non-null only while a category is being typed; the entry handlers ignore input while it is
     * null.
     */
    Category newCat;
    /**
     * Step of the entry form as listed above; catDone refuses to move on while a domain or
     * codomain (step 3 or 4) is pending.
     */
    int catStep = 0;
    /**
     * The left side held between steps 5 and 6 until the right side arrives.
     */
    String lhsText = "";

    // create functor card: funcStep counts the objects, then the arrows, of A
    Panel createFunctorPanel = new Panel();
    Choice functorFromChoice = new Choice();
    Choice functorToChoice = new Choice();
    TextField functorNameField = new TextField(20);
    TextField functorInputField = new TextField(20);
    Label functorInputLabel = new Label("Image:");
    TextArea functorDisplayArea = new TextArea("", 12, 50, TextArea.SCROLLBARS_VERTICAL_ONLY);
    /**
     * Non-null from the name's Enter until the last image is given; functorInputEntered ignores
     * input otherwise.
     */
    cat_functor newFunctor;
    Category functorA, functorB;
    /**
     * Example: with 2 objects and 3 arrows in A, steps 0 and 1 ask for object images, steps 2 to 4
     * for arrow images, and step 5 finishes.
     */
    int funcStep = 0;

    // functor display card
    Panel functorDisplayPanel = new Panel();
    Choice functorChoice = new Choice();
    TextArea functorObjectArea = new TextArea("", 3, 30, TextArea.SCROLLBARS_VERTICAL_ONLY);
    TextArea functorArrowArea = new TextArea("", 3, 30, TextArea.SCROLLBARS_VERTICAL_ONLY);
    Panel createFunctorDisplay = new Panel();
    Panel funcPanel1 = new Panel();
    Panel funcPanel2 = new Panel();
    /**
     * These two graphs back the functor display's canvases and are rebuilt from A and B each time
     * a functor is shown.
     */
    Graph functorFromGraph = new Graph();
    Graph functorToGraph = new Graph();
    GraphCanvas functorFromCanvas = new GraphCanvas(functorFromGraph);
    GraphCanvas functorToCanvas = new GraphCanvas(functorToGraph);
    ViewingPanel functorFromPanel = new ViewingPanel(functorFromCanvas);
    ViewingPanel functorToPanel = new ViewingPanel(functorToCanvas);
    Panel funcDisplayControls = new Panel();
    Label animationLabel = new Label("", Label.CENTER);
    char displayType = 'v';
    double functorFromScale = 1.0;
    double functorToScale = 1.0;
    FontPropDialog functorFromFont = null;
    FontPropDialog functorToFont = null;
    /**
     * -1 before the first step, so Forward on a fresh display lands on step 0.
     */
    int animationStep = -1;
    /**
     * The running Auto thread; setting this to null, as Stop and displayFunctor do, ends the
     * thread's loop.
     */
    Thread animator;

    /**
     * Enabling window events lets processWindowEvent see the closing without a listener.
     */
    public MainWindow() {
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            // A failure while building is printed and the partly built window is kept.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows the intro, then the main window. */
    public static void main(String[] args) {
        // The intro stays up for 2.5 seconds on the main thread before the window is built.
        GDCTIntro intro = new GDCTIntro();
        center(intro);
        intro.show();
        try {
            Thread.sleep(2500);
        } catch (InterruptedException e) {
        }
        intro.hide();
        intro.dispose();
        MainWindow window = new MainWindow();
        // The recent list is read before pack, so the Recent Files menu already holds its items.
        window.loadRecent("recent.dat");
        window.pack();
        center(window);
        window.show();
    }

    /**
     * A window larger than the screen is clamped to the top-left corner instead of getting a
     * negative position: a 1200-pixel window on a 1024-pixel screen gives (1024 - 1200) / 2 = -88,
     * so 0.
     */
    static void center(java.awt.Window w) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension size = w.getSize();
        w.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
    }

    /**
     * Closing the main window ends the whole program, tool frames included.
     */
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
            System.exit(0);
    }

    /**
     * Builds the menus, then each card's panels; the cards go into textPanel last, and the first
     * one added, the category display, is the one shown at start.
     */
    private void jbInit() throws Exception {
        setTitle("Category Theory Database Tools");
        setBackground(new Color(192, 192, 192));
        cat.name = "";

        item(fileMenu, "New Category", e -> newCategory());
        item(fileMenu, "New Functor", e -> newFunctor());
        item(fileMenu, "Open...", e -> {
            // A cancelled file dialog gives null, and then nothing is opened or saved.
            String path = askFile("Open", FileDialog.LOAD);
            if (path != null) openFile(path);
        });
        item(fileMenu, "Save Category...", e -> {
            String path = askFile("Save Category (.cat or .cgl)", FileDialog.SAVE);
            if (path != null) saveCategory(path);
        });
        item(fileMenu, "Save Functor...", e -> {
            String path = askFile("Save Functor (.fun or .fgl)", FileDialog.SAVE);
            if (path != null) saveFunctor(path);
        });
        fileMenu.addSeparator();
        // The char picks the server folder and file ending in download: c for .cat, g for .cgl,
        // anything else for .fun.
        item(fileMenu, "Download Category", e -> download('c'));
        item(fileMenu, "Download Category Graph", e -> download('g'));
        item(fileMenu, "Download Functor", e -> download('f'));
        fileMenu.addSeparator();
        item(fileMenu, "Print Category (Text)", e -> new printCategory(this).printTextCategory());
        item(fileMenu, "Print Category (Graph)", e -> new printCategory(this).printGraphicalCategory());
        item(fileMenu, "Print Functor", e -> new printFunctor(this).printTextFunctor());
        fileMenu.addSeparator();
        fileMenu.add(recentMenu);
        item(fileMenu, "Exit", e -> System.exit(0));

        // Shows cat again, switching back to the category card from any other card.
        item(categoryMenu, "Display Category", e -> showCategory(cat));
        // Tool frames receive this window, some also List, and open packs them, gives them a
        // working close box and shows them.
        item(categoryMenu, "Add Data", e -> open(new AddDataFrame(this)));
        item(categoryMenu, "Change Name", e -> open(new ChangeNameFrame(List, this)));
        item(categoryMenu, "Remove Category", e -> removeCategory());
        item(categoryMenu, "View GML", e -> viewGML());
        categoryMenu.addSeparator();
        item(categoryMenu, "Make Dual", e -> open(new DualCategoryFrame(this)));
        item(categoryMenu, "Make Confluent", e -> open(new MakeConfluentFrame(this)));
        item(categoryMenu, "Equality of Composites", e -> open(new EqualityComposites(List, this)));
        item(categoryMenu, "Initial Object", e -> open(new InitialObjectFrame(List, this)));
        item(categoryMenu, "Terminal Object", e -> open(new TerminalObjectFrame(List, this)));
        item(categoryMenu, "Sum?", e -> open(new SumFrame(this)));
        item(categoryMenu, "Endomorphism Order", e -> open(new EndomorphismFrame(this)));

        // Shows the functor card and, when the choice has a name selected, redisplays that
        // functor, which also stops any running animation.
        item(functorMenu, "Display Functor", e -> {
            textCardLayout.show(textPanel, "Functor Display");
            if (functorChoice.getSelectedItem() != null) displayFunctor(findFunctor(functorChoice.getSelectedItem()));
        });
        item(functorMenu, "Remove Functor", e -> removeFunctor());

        item(settingsMenu, "Text Settings", e -> open(new SettingsText(this)));
        item(settingsMenu, "Graphical Settings", e -> open(new SettingsGraphical(this)));
        item(settingsMenu, "Graphical Functor Settings", e -> open(new SettingsFuncGraphical(this)));
        item(settingsMenu, "Animation Settings", e -> open(new SettingsAnimation(this)));
        item(settingsMenu, "Server Settings", e -> open(new SettingsServer(this)));
        settingsMenu.add(showControlsMenuItem);
        showControlsMenuItem.addItemListener(e -> {
            // validate lays the frame out again so the graph takes the room the hidden controls
            // leave.
            t.setVisible(showControlsMenuItem.getState());
            validate();
        });

        // Help frames are shown at their own size, without the pack that open does.
        item(helpMenu, "Help Topics", e -> closeBox(new HelpFrame()).show());
        item(helpMenu, "About", e -> closeBox(new AboutFrame()).show());
        item(helpMenu, "About Authors", e -> closeBox(new AboutAuthors()).show());
        item(helpMenu, "Bug Report", e -> closeBox(new BugFrame()).show());

        menuBar1.add(fileMenu);
        menuBar1.add(categoryMenu);
        menuBar1.add(functorMenu);
        menuBar1.add(settingsMenu);
        menuBar1.add(helpMenu);
        setMenuBar(menuBar1);

        // category display card
        categoryChoice.addItemListener(e -> {
            // Saves the layout of the category being left before graph_ is rebuilt for the chosen
            // one.
            keepLayout();
            showCategory(List.getNode(categoryChoice.getSelectedItem()));
        });
        Panel choicePanel = new Panel(new FlowLayout(FlowLayout.LEFT));
        choicePanel.add(new Label("Category:"));
        choicePanel.add(categoryChoice);
        categoryTextPanel.setLayout(new GridLayout(4, 1));
        labelled(categoryTextPanel, "Comment", commentArea);
        labelled(categoryTextPanel, "Objects", objectArea);
        labelled(categoryTextPanel, "Arrows", arrowArea);
        labelled(categoryTextPanel, "Relations", relationArea);
        t.setLayout(new FlowLayout(FlowLayout.LEFT));
        t.add(scaleLabel_);
        t.add(portScroller_);
        Panel graphPanel = new Panel(new BorderLayout());
        graphPanel.add(viewingPanel_, BorderLayout.CENTER);
        graphPanel.add(t, BorderLayout.SOUTH);
        displayPanel.setLayout(new BorderLayout());
        displayPanel.add(choicePanel, BorderLayout.NORTH);
        displayPanel.add(categoryTextPanel, BorderLayout.WEST);
        displayPanel.add(graphPanel, BorderLayout.CENTER);

        // create category card
        categoryNameField.addActionListener(e -> categoryNameEntered());
        // Enter in either field and the Done button drive the step machine in catInputEntered and
        // catDone.
        catInputField.addActionListener(e -> catInputEntered());
        catDoneButton.addActionListener(e -> catDone());
        // The log is read-only; only the entry handlers append to it.
        viewbox.setEditable(false);
        Panel catFields = new Panel(new GridLayout(3, 2, 4, 4));
        catFields.add(new Label("Category Name:"));
        catFields.add(categoryNameField);
        catFields.add(catInputLabel);
        catFields.add(catInputField);
        catFields.add(new Label(""));
        catFields.add(catDoneButton);
        createCategoryPanel.setLayout(new BorderLayout());
        createCategoryPanel.add(catFields, BorderLayout.NORTH);
        createCategoryPanel.add(viewbox, BorderLayout.CENTER);

        // create functor card
        functorNameField.addActionListener(e -> functorNameEntered());
        functorInputField.addActionListener(e -> functorInputEntered());
        functorDisplayArea.setEditable(false);
        Panel funcFields = new Panel(new GridLayout(4, 2, 4, 4));
        funcFields.add(new Label("Category A (from):"));
        funcFields.add(functorFromChoice);
        funcFields.add(new Label("Category B (to):"));
        funcFields.add(functorToChoice);
        funcFields.add(new Label("Functor Name:"));
        funcFields.add(functorNameField);
        funcFields.add(functorInputLabel);
        funcFields.add(functorInputField);
        createFunctorPanel.setLayout(new BorderLayout());
        createFunctorPanel.add(funcFields, BorderLayout.NORTH);
        createFunctorPanel.add(functorDisplayArea, BorderLayout.CENTER);

        // functor display card
        functorChoice.addItemListener(e -> displayFunctor(findFunctor(functorChoice.getSelectedItem())));
        // Both map areas are read-only views filled by displayFunctor.
        functorObjectArea.setEditable(false);
        functorArrowArea.setEditable(false);
        Panel functorTop = new Panel(new BorderLayout());
        Panel functorChoicePanel = new Panel(new FlowLayout(FlowLayout.LEFT));
        functorChoicePanel.add(new Label("Functor:"));
        functorChoicePanel.add(functorChoice);
        Panel functorMaps = new Panel(new GridLayout(1, 2));
        labelled(functorMaps, "Objects", functorObjectArea);
        labelled(functorMaps, "Arrows", functorArrowArea);
        functorTop.add(functorChoicePanel, BorderLayout.NORTH);
        functorTop.add(functorMaps, BorderLayout.CENTER);
        funcPanel1.setLayout(new BorderLayout());
        funcPanel1.add(new Label("Category A"), BorderLayout.NORTH);
        funcPanel1.add(functorFromPanel, BorderLayout.CENTER);
        funcPanel2.setLayout(new BorderLayout());
        funcPanel2.add(new Label("Category B"), BorderLayout.NORTH);
        funcPanel2.add(functorToPanel, BorderLayout.CENTER);
        // These small preferred sizes replace GraphCanvas's 300 by 250, leaving the size to the
        // grid bag's padding and weights.
        functorFromCanvas.setPreferredSize(new Dimension(100, 40));
        functorToCanvas.setPreferredSize(new Dimension(100, 40));
        Button backButton = new Button("<< Back");
        Button forwardButton = new Button("Forward >>");
        Button autoButton = new Button("Auto");
        Button stopButton = new Button("Stop");
        // Back and Forward step the animation once; Stop clears animator, which the Auto thread
        // checks on each pass.
        backButton.addActionListener(e -> animate(-1));
        forwardButton.addActionListener(e -> animate(1));
        autoButton.addActionListener(e -> startAnimation());
        stopButton.addActionListener(e -> animator = null);
        funcDisplayControls.setLayout(new FlowLayout());
        funcDisplayControls.add(backButton);
        funcDisplayControls.add(forwardButton);
        funcDisplayControls.add(autoButton);
        funcDisplayControls.add(stopButton);
        funcDisplayControls.add(animationLabel);
        // The blank text sets the label's initial width before any step text is shown.
        animationLabel.setText("                              ");
        createFunctorDisplay.setLayout(new GridBagLayout());
        // The two graph panels share row 0 with equal weights, each filling its cell; the controls
        // span both columns in row 1 and take no extra space.
        createFunctorDisplay.add(funcPanel1, new GridBagConstraints2(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 5, 0, 0), 314, 487));
        createFunctorDisplay.add(funcPanel2, new GridBagConstraints2(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 14, 0, 3), 302, 487));
        createFunctorDisplay.add(funcDisplayControls, new GridBagConstraints2(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(6, 5, 3, 4), 182, 4));
        functorDisplayPanel.setLayout(new BorderLayout());
        functorDisplayPanel.add(functorTop, BorderLayout.NORTH);
        functorDisplayPanel.add(createFunctorDisplay, BorderLayout.CENTER);

        // These names are the ones textCardLayout.show is called with elsewhere.
        textPanel.setLayout(textCardLayout);
        textPanel.add(displayPanel, "displayPanel");
        textPanel.add(createCategoryPanel, "Create Category");
        textPanel.add(createFunctorPanel, "Create Functor");
        textPanel.add(functorDisplayPanel, "Functor Display");
        setLayout(new BorderLayout());
        add(textPanel, BorderLayout.CENTER);
    }

    static void item(Menu menu, String label, ActionListener listener) {
        MenuItem menuItem = new MenuItem(label);
        menuItem.addActionListener(listener);
        menu.add(menuItem);
    }

    /**
     * Stacks a caption above area in its own panel and adds that panel to parent.
     */
    static void labelled(Panel parent, String label, TextArea area) {
        Panel p = new Panel(new BorderLayout());
        p.add(new Label(label), BorderLayout.NORTH);
        p.add(area, BorderLayout.CENTER);
        parent.add(p);
    }

    /** Packs and shows a tool frame. */
    void open(Frame frame) {
        // closeBox is attached before show, so the close box works from the first time.
        closeBox(frame).pack();
        frame.show();
    }

    /**
     * Hands the close box to the frame's own WINDOW_DESTROY code: once a text field had focus, the
     * input methods' window listener keeps AWT from posting that event.
     */
    static Frame closeBox(Frame frame) {
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                frame.handleEvent(new Event(frame, Event.WINDOW_DESTROY, null));
            }
        });
        return frame;
    }

    void error(String message) {
        new MessageDialog(this, "Error", message, true);
    }

    /**
     * Returns the directory joined with the file name, or null when the dialog is cancelled.
     */
    String askFile(String title, int mode) {
        FileDialog dialog = new FileDialog(this, title, mode);
        dialog.show();
        if (dialog.getFile() == null)
            return null;
        return dialog.getDirectory() + dialog.getFile();
    }

    // ---------------------------------------------------------------- files

    /** Opens a .cat, .cgl, .fun or .fgl file by its ending. */
    void openFile(String path) {
        // A null input means the file could not be opened; this method then does nothing more.
        MyFile file = new MyFile(path, this, false, true);
        if (file.input == null)
            return;
        // Only files with a known ending go into the recent list.
        if (!readFile(file, path))
            error("Unknown file type: " + path);
        else
            addRecent(path);
    }

    /** Reads an opened file by the ending of its name; false when the ending is not known. */
    boolean readFile(MyFile file, String name) {
        // Runs before anything is read, so the shown category's dragged layout is kept in its gml.
        keepLayout();
        if (name.endsWith(".cat") || name.endsWith(".cgl")) {
            Category c = new Category();
            c.name = "";
            if (name.endsWith(".cat"))
                file.readCATFile(c);
            else
                file.readCGLFile(c);
            // A name still empty after reading means no category came from the file, so the choice
            // and display stay as they were.
            if (!c.name.equals("")) {
                categoryChoice.add(c.name);
                categoryChoice.select(c.name);
                showCategory(c);
            }
        } else if (name.endsWith(".fun") || name.endsWith(".fgl")) {
            cat_functor func = new cat_functor();
            Category A = new Category();
            Category B = new Category();
            A.name = "";
            B.name = "";
            // fnode is replaced before reading, and it, not func, A or B, is what gets displayed
            // afterwards; displayFunctor only clears the text areas when it holds no functor.
            fnode = new functor_node();
            if (name.endsWith(".fun"))
                file.readFUNFile(func, A, B);
            else
                file.readFGLFile(func, A, B);
            // The category display is refreshed from its List entry before the functor card is
            // brought up.
            if (categoryChoice.getSelectedItem() != null)
                showCategory(List.getNode(categoryChoice.getSelectedItem()));
            textCardLayout.show(textPanel, "Functor Display");
            displayFunctor(fnode);
        } else
            return false;
        return true;
    }

    /** Saves the current category, with its graph's GML when the name ends in .cgl. */
    void saveCategory(String path) {
        if (categoryChoice.getSelectedItem() == null) {
            error("No category to save");
            return;
        }
        // Brings cat.gml up to date with the graph, so it holds the current positions when the
        // file is written.
        keepLayout();
        MyFile file = new MyFile(path, this, true, true);
        if (file.output == null)
            return;
        if (path.endsWith(".cgl"))
            file.saveCGLFile();
        else
            file.saveCATFile();
        addRecent(path);
    }

    /** Saves the displayed functor, with both layouts when the name ends in .fgl. */
    void saveFunctor(String path) {
        // Without a displayed functor there is nothing to write.
        if (fnode.f == null) {
            error("No functor is displayed");
            return;
        }
        MyFile file = new MyFile(path, this, true, true);
        if (file.output == null)
            return;
        if (path.endsWith(".fgl")) {
            // The .fgl form first stores the layouts as they are on the two canvases, dragged
            // nodes included, into A's and B's gml.
            fnode.A.gml = functorFromGraph.toGML();
            fnode.B.gml = functorToGraph.toGML();
            file.saveFGLFile(fnode.A, fnode.B, fnode.f);
        } else
            file.saveFUNFile(fnode.A, fnode.B, fnode.f);
        addRecent(path);
    }

    /** Lists the files of one kind on the server; OK reads the chosen one. */
    void download(char kind) {
        // The OK button and list are handed to the load frame, which lays them out; this method
        // adds the OK action.
        Button okButton = new Button("OK");
        java.awt.List fileList = new java.awt.List();
        Frame frame;
        String dir, ending;
        // pick runs the frame's own OK handler and returns the file name it settled on, null when
        // none was chosen.
        java.util.function.Function<ActionEvent, String> pick;
        if (kind == 'c') {
            LoadCATFrame load = new LoadCATFrame(this, okButton, fileList);
            pick = e -> { load.catLoadList_okButton_actionPerformed(e); return load.filename; };
            frame = load;
            dir = cons.catdir;
            ending = ".cat";
        } else if (kind == 'g') {
            LoadCGLFrame load = new LoadCGLFrame(this, okButton, fileList);
            pick = e -> { load.catLoadList_okButton_actionPerformed(e); return load.filename; };
            frame = load;
            dir = cons.cgldir;
            ending = ".cgl";
        } else {
            LoadFUNFrame load = new LoadFUNFrame(this, okButton, fileList);
            pick = e -> { load.catLoadList_okButton_actionPerformed(e); return load.filename; };
            frame = load;
            dir = cons.fundir;
            ending = ".fun";
        }
        okButton.addActionListener(e -> {
            String filename = pick.apply(e);
            // With no file chosen the load frame stays open and a message is shown over it.
            if (filename == null) {
                new MessageDialog(frame, "Error", "No file selected", true);
                return;
            }
            frame.hide();
            frame.dispose();
            // The server path is the server, then the kind's folder, then the chosen name.
            MyFile file = new MyFile(cons.server + dir + filename, this, false, false);
            // The ending, not the file name, is passed to readFile, so the kind chosen decides how
            // the file is parsed; server files are not put in the recent list.
            if (file.input != null)
                readFile(file, ending);
        });
        open(frame);
    }

    /** Reads the recent-files store, or starts it with empty entries. */
    void loadRecent(String store) {
        // Every entry is set to an empty string first, so slots the store leaves unset are skipped
        // by showRecent.
        recentFiles = new RecentFiles(store);
        for (int i = 0; i < recentFiles.rlen; i++)
            recentFiles.recent[i] = "";
        recentFiles.readRecent();
        showRecent();
    }

    /** Puts path first in the recent files, saves them and rebuilds the menu. */
    void addRecent(String path) {
        if (recentFiles == null)
            return;
        // Example with rlen 4 and {a, b, c, d}: adding c stops i at 2 and gives {c, a, b, d};
        // adding e stops i at 3 and gives {e, a, b, c}, dropping d.
        int i = 0;
        while (i < recentFiles.rlen - 1 && !recentFiles.recent[i].equals(path))
            i++;
        // Shifting down to i overwrites the old copy of path, or the last entry when path was not
        // listed.
        for (; i > 0; i--)
            recentFiles.recent[i] = recentFiles.recent[i - 1];
        recentFiles.recent[0] = path;
        recentFiles.saveRecent();
        showRecent();
    }

    void showRecent() {
        // Rebuilt from scratch each time, so the menu order follows the array.
        recentMenu.removeAll();
        for (int i = 0; i < recentFiles.rlen; i++) {
            String path = recentFiles.recent[i];
            // Each item keeps its own path, so choosing it opens that file again and moves it to
            // the front.
            if (!path.equals(""))
                item(recentMenu, path, e -> openFile(path));
        }
    }

    // ---------------------------------------------------------------- category display

    /** Makes c the current category and shows it as text and graph. */
    void showCategory(Category c) {
        // cat is set first, so the next keepLayout saves into this category.
        cat = c;
        displayCategory(c);
        drawCategory(graph_, graphCanvas_, c);
        textCardLayout.show(textPanel, "displayPanel");
        // Invalidating the choice lets validate resize it to fit newly added names.
        categoryChoice.invalidate();
        validate();
    }

    /** Keeps the current graph's layout, moved nodes included, in the current category. */
    void keepLayout() {
        // The identity test skips placeholders and categories no longer in List; an empty graph is
        // skipped so it cannot replace stored GML.
        if (List.getNode(cat.name) == cat && graph_.firstNode() != null)
            cat.gml = graph_.toGML();
    }

    /** Shows c on gc from its GML, or lays it out anew when it has none. */
    void drawCategory(Graph g, GraphCanvas gc, Category c) {
        // A category without GML gets the circle layout, which also stores GML in it for the next
        // display.
        if (c.gml.equals(""))
            GraphCategory(g, gc, c);
        else
            showGML(g, gc, c.gml);
    }

    /** Fills the four text areas in the syntax that saveCATFile writes. */
    void displayCategory(Category c) {
        // Example: objects A and B with an arrow f from A to B give "A, B." and "f:A->B."; with no
        // objects the area is empty.
        String objects = "";
        for (int i = 0; i < c.numobj; i++)
            objects += c.obj[i] + (i < c.numobj - 1 ? ", " : ".\n");
        String arrows = "";
        for (int i = 0; i < c.numarr; i++)
            arrows += c.arrow[i] + ":" + c.obj[c.arr[i][0]] + "->" + c.obj[c.arr[i][1]] + (i < c.numarr - 1 ? ", " : ".\n");
        String relations = "";
        // Relations are joined by commas and the area always ends with a period, so a category
        // without relations shows just ".".
        for (int i = 0; i < c.num_rel; i++)
            relations += path_to_string(c.rel_set[i].lhs, c) + " = " + path_to_string(c.rel_set[i].rhs, c) + (i < c.num_rel - 1 ? ", " : "");
        commentArea.setText(c.comment);
        objectArea.setText(objects);
        arrowArea.setText(arrows);
        relationArea.setText(relations + ".\n");
    }

    /** Rebuilds graph_ from GML and shows it. */
    void displayCategory(String gml) {
        showGML(graph_, graphCanvas_, gml);
    }

    /** Rebuilds g from GML and shows it on gc; bad GML is reported and g is left as it was. */
    void showGML(Graph g, GraphCanvas gc, String gml) {
        // readGML leaves g unchanged on error, so the canvas still gets the last good graph.
        try {
            g.readGML(gml);
        } catch (ParseError e) {
            error("Bad GML: " + e.getMessage());
        }
        gc.setGraph(g);
    }

    /** Rebuilds g from c, objects on a circle, shows it on gc and keeps its GML in c. */
    void GraphCategory(Graph g, GraphCanvas gc, Category c) {
        // The graph is emptied and ids restart from 0, so node i stands for object i.
        g.clear();
        Node[] nodes = new Node[c.numobj];
        // The radius grows with the object count, at least 90, and the centre sits at 60 plus the
        // radius on both axes, so the leftmost and topmost nodes land at 60. Example: 4 objects
        // give radius 140 and centre (200, 200); object 0 lands at (200, 60), object 1 at (340,
        // 200).
        double radius = Math.max(90, 35 * c.numobj);
        for (int i = 0; i < c.numobj; i++) {
            // Starting a quarter turn back puts object 0 at the top, since screen y grows
            // downward.
            double angle = 2 * Math.PI * i / c.numobj - Math.PI / 2;
            nodes[i] = g.addNode(new Node(c.obj[i], 60 + radius + radius * Math.cos(angle), 60 + radius + radius * Math.sin(angle)));
        }
        for (int i = 0; i < c.numarr; i++)
            g.addEdge(new Edge(nodes[c.arr[i][0]], nodes[c.arr[i][1]], c.arrow[i]));
        gc.setGraph(g);
        // Storing the GML lets later displays reuse this layout.
        c.gml = g.toGML();
    }

    void viewGML() {
        // Non-modal, and shows graph_ as it is now, including moves not yet kept.
        Dialog dialog = new Dialog(this, "GML of " + cat.name, false);
        TextArea area = new TextArea(graph_.toGML(), 12, 60, TextArea.SCROLLBARS_BOTH);
        area.setEditable(false);
        Button ok = new Button("OK");
        // Disposing frees the dialog; a new one is built on each call.
        ok.addActionListener(e -> dialog.dispose());
        Panel buttons = new Panel();
        buttons.add(ok);
        dialog.add(area, BorderLayout.CENTER);
        dialog.add(buttons, BorderLayout.SOUTH);
        dialog.pack();
        dialog.show();
    }

    void removeCategory() {
        String name = categoryChoice.getSelectedItem();
        if (name == null) {
            error("There is no category to remove");
            return;
        }
        try {
            // removeNode throws on an empty list; the message matches the one for no selection.
            List.removeNode(name);
        } catch (EmptyListException e) {
            error("There is no category to remove");
            return;
        }
        categoryChoice.remove(name);
        // After the removal AWT's choice has another item selected if any remain; otherwise an
        // empty placeholder is shown, which keepLayout never writes into.
        if (categoryChoice.getSelectedItem() != null)
            showCategory(List.getNode(categoryChoice.getSelectedItem()));
        else {
            cat = new Category();
            cat.name = "";
            showCategory(cat);
        }
    }

    // ---------------------------------------------------------------- create category

    void newCategory() {
        // A fresh category each time; the name field is unlocked because categoryNameEntered locks
        // it.
        newCat = new Category();
        catStep = 0;
        categoryNameField.setEditable(true);
        categoryNameField.setText("");
        catInputField.setText("");
        viewbox.setText("Type the category name and press Enter.\n");
        catInputLabel.setText("Object Name:");
        catDoneButton.setLabel("Objects Complete");
        textCardLayout.show(textPanel, "Create Category");
        categoryNameField.requestFocus();
    }

    void categoryNameEntered() {
        String name = categoryNameField.getText().trim();
        // Only acts on step 0 with a non-empty name.
        if (newCat == null || catStep != 0 || name.equals(""))
            return;
        // getNode answers a name not in List with a category named no_category, so any other name
        // means the name is taken.
        if (!List.getNode(name).name.equals("no_category")) {
            error("Category name " + name + " is already in use");
            return;
        }
        newCat.name = name;
        categoryNameField.setEditable(false);
        catStep = 1;
        catInputLabel.setText("Object Name:");
        viewbox.append("Category: " + name + "\nType each object and press Enter.\n");
        catInputField.requestFocus();
    }

    /** Enter in the input field: the same steps and errors as AddDataFrame. */
    void catInputEntered() {
        String text = catInputField.getText().trim();
        Category c = newCat;
        if (c == null || catStep == 0 || text.equals(""))
            return;
        if (catStep == 1) {
            // Step 1: objects, each name only once.
            if (object_number(text, c) != -1) {
                error("Multiple declaration of object " + text);
                return;
            }
            c.obj[c.numobj++] = text;
            viewbox.append("Object: " + text + "\n");
        } else if (catStep == 2) {
            // Step 2: the arrow name is checked against the finished arrows; numarr is not raised
            // until the codomain is in, so the arrow stays pending until then.
            for (int i = 0; i < c.numarr; i++)
                if (text.equals(c.arrow[i])) {
                    error("Multiple declaration of arrow " + text);
                    return;
                }
            c.arrow[c.numarr] = text;
            viewbox.append("Arrow: " + text);
            catStep = 3;
            catInputLabel.setText("Domain of " + text + ":");
        } else if (catStep == 3 || catStep == 4) {
            // Steps 3 and 4 share the lookup: catStep - 3 selects slot 0, the domain, or slot 1,
            // the codomain, of the pending arrow.
            int o = object_number(text, c);
            if (o == -1) {
                error(catStep == 3 ? "Invalid Domain Declaration. Domain " + text + " Not Found"
                        : "Invalid CoDomain Declaration. CoDomain " + text + " Not Found");
                return;
            }
            c.arr[c.numarr][catStep - 3] = o;
            if (catStep == 3) {
                viewbox.append(":" + text + "->");
                catStep = 4;
                catInputLabel.setText("CoDomain of " + c.arrow[c.numarr] + ":");
            } else {
                viewbox.append(text + "\n");
                // Only here is the arrow counted, after which the next arrow name is asked for.
                c.numarr++;
                catStep = 2;
                catInputLabel.setText("Arrow Name:");
            }
        } else if (catStep == 5) {
            lhsText = text;
            viewbox.append("Relation: " + text + " = ");
            catStep = 6;
            catInputLabel.setText("RHS of equation:");
        } else if (catStep == 6) {
            viewbox.append(text + "\n");
            // get_rel returns nothing, so a count that did not grow means the relation was
            // rejected; its error was already shown.
            int before = c.num_rel;
            get_rel(lhsText, text, c);
            if (c.num_rel == before)
                viewbox.append("Relation not added.\n");
            catStep = 5;
            catInputLabel.setText("LHS of equation:");
        }
        // The field is cleared only after accepted input; on an error return the text stays for
        // correction.
        catInputField.setText("");
    }

    /** Done moves from objects to arrows to relations, then lists and shows the category. */
    void catDone() {
        // Done does nothing before the name is set or while an arrow's domain or codomain is
        // pending.
        if (newCat == null || catStep == 0 || catStep == 3 || catStep == 4)
            return;
        if (catStep == 1) {
            catStep = 2;
            catInputLabel.setText("Arrow Name:");
            catDoneButton.setLabel("Arrows Complete");
        } else if (catStep == 2) {
            catStep = 5;
            catInputLabel.setText("LHS of equation:");
            catDoneButton.setLabel("Relations Complete");
        } else {
            // Steps 5 and 6 both finish here, so a left side still waiting for its right side is
            // dropped.
            Category c = newCat;
            // newCat is cleared first so further input no longer edits the listed category.
            newCat = null;
            List.insertNode(c);
            categoryChoice.add(c.name);
            categoryChoice.select(c.name);
            // keepLayout runs before showCategory, while cat is still the old category, so that
            // category's layout is kept.
            keepLayout();
            showCategory(c);
        }
    }

    // ---------------------------------------------------------------- create functor

    void newFunctor() {
        // Both choices are refilled from List in the same order, so one is empty only when both
        // are.
        functorFromChoice.removeAll();
        functorToChoice.removeAll();
        for (ListNode n = List.head; n != null; n = n.next) {
            functorFromChoice.add(n.cat.name);
            functorToChoice.add(n.cat.name);
        }
        newFunctor = null;
        functorNameField.setText("");
        functorInputField.setText("");
        functorInputLabel.setText("Image:");
        functorDisplayArea.setText("Choose categories A and B, type the functor name and press Enter.\n");
        textCardLayout.show(textPanel, "Create Functor");
        functorNameField.requestFocus();
    }

    void functorNameEntered() {
        String name = functorNameField.getText().trim();
        // Checking the from-choice alone is enough, since both choices hold the same names.
        if (name.equals("") || functorFromChoice.getSelectedItem() == null)
            return;
        newFunctor = new cat_functor();
        newFunctor.name = name;
        // Pressing Enter on the name again starts a fresh functor from step 0.
        functorA = List.getNode(functorFromChoice.getSelectedItem());
        functorB = List.getNode(functorToChoice.getSelectedItem());
        funcStep = 0;
        functorDisplayArea.append("Functor " + name + ": " + functorA.name + " -> " + functorB.name + "\n");
        nextFunctorPrompt();
    }

    /** Asks for the image of the next object, then of the next arrow, of A; ends after the last. */
    void nextFunctorPrompt() {
        Category A = functorA;
        // Object images come first, so f.obj is complete before any arrow image is checked against
        // it.
        if (funcStep < A.numobj)
            functorInputLabel.setText("Image of object " + A.obj[funcStep] + ":");
        else if (funcStep < A.numobj + A.numarr) {
            int i = funcStep - A.numobj;
            functorInputLabel.setText("Image of arrow " + A.arrow[i] + ":");
        } else {
            // After the last step the functor is listed, selected and displayed; when A has no
            // objects and no arrows this happens at once.
            fnode = new functor_node(functorA, functorB, newFunctor);
            f_list.insertNode(fnode, functorArrowArea);
            functorChoice.add(newFunctor.name);
            functorChoice.select(newFunctor.name);
            newFunctor = null;
            textCardLayout.show(textPanel, "Functor Display");
            displayFunctor(fnode);
            return;
        }
        functorInputField.requestFocus();
    }

    void functorInputEntered() {
        String text = functorInputField.getText().trim();
        if (newFunctor == null || text.equals(""))
            return;
        Category A = functorA, B = functorB;
        cat_functor f = newFunctor;
        if (funcStep < A.numobj) {
            // An object's image is stored as B's object index.
            int o = object_number(text, B);
            if (o == -1) {
                error(text + " is not an object of Category " + B.name);
                return;
            }
            f.obj[funcStep] = o;
        } else {
            int i = funcStep - A.numobj;
            // "1" is accepted only when domain and codomain have the same image, and is stored as
            // the empty path, first element -1.
            if (text.equals("1")) {
                if (f.obj[A.arr[i][0]] != f.obj[A.arr[i][1]]) {
                    error("1 is not an arrow from " + B.obj[f.obj[A.arr[i][0]]] + " to " + B.obj[f.obj[A.arr[i][1]]]);
                    return;
                }
                f.arr[i][0] = -1;
            } else {
                if (!check_string(text, B))
                    return;
                int[] path = string_to_path(text, B);
                // Each check shows its own error; on failure funcStep stays, so the same prompt is
                // asked again.
                if (!check_path(path, B) || !check_domain(path, i, f, A, B) || !check_codomain(path, i, f, A, B))
                    return;
                // The image is rewritten by B's relations and then cleared of identity codes, so
                // an image that reduces to the identity also becomes the empty path.
                f.arr[i] = drop_identities(reduce(new int[cons.MAXWORD], path, B));
            }
        }
        functorDisplayArea.append(functorInputLabel.getText() + " " + text + "\n");
        functorInputField.setText("");
        funcStep++;
        nextFunctorPrompt();
    }

    // ---------------------------------------------------------------- functor display

    functor_node findFunctor(String name) {
        // A name not found gives an empty node, which displayFunctor treats as no functor.
        for (functor_node n = f_list.head; n != null; n = n.next)
            if (n.f.name.equals(name))
                return n;
        return new functor_node();
    }

    /** Shows a functor's maps as text and its two categories as graphs. */
    void displayFunctor(functor_node n) {
        // Stops any Auto animation, since its thread loops only while animator is that thread.
        fnode = n;
        animator = null;
        animationStep = -1;
        functorObjectArea.setText("");
        functorArrowArea.setText("");
        // With no functor the text areas stay empty and both graphs keep their old contents.
        if (n.f == null)
            return;
        for (int i = 0; i < n.A.numobj; i++)
            functorObjectArea.append(n.f.name + "(" + n.A.obj[i] + ") = " + n.B.obj[n.f.obj[i]] + "\n");
        for (int i = 0; i < n.A.numarr; i++)
            functorArrowArea.append(n.f.name + "(" + n.A.arrow[i] + ") = " + image_string(n.f.arr[i], n.B) + "\n");
        drawCategory(functorFromGraph, functorFromCanvas, n.A);
        drawCategory(functorToGraph, functorToCanvas, n.B);
        // Clears any highlight left by an earlier animation.
        functorFromCanvas.setHighlight(null, null);
        functorToCanvas.setHighlight(null, null);
        animationLabel.setText("");
        funcDisplayControls.setVisible(true);
        functorChoice.invalidate();
        validate();
    }

    String image_string(int[] path, Category B) {
        // An empty path, first element -1, is the identity and shows as 1.
        return path[0] == -1 ? "1" : path_to_string(path, B);
    }

    /** Steps the animation by dir through the objects, then the arrows, of A. */
    void animate(int dir) {
        functor_node n = fnode;
        if (n.f == null)
            return;
        // The animation cycles through A's objects, then A's arrows.
        int steps = n.A.numobj + n.A.numarr;
        if (steps == 0)
            return;
        // Adding steps before the second modulus keeps the result non-negative. Example with 5
        // steps: step 4 forward gives 0, and step 0 back gives 4.
        animationStep = ((animationStep + dir) % steps + steps) % steps;
        Vector fromItems = new Vector();
        Vector toItems = new Vector();
        if (animationStep < n.A.numobj) {
            int i = animationStep;
            fromItems.addElement(findNode(functorFromGraph, n.A.obj[i]));
            toItems.addElement(findNode(functorToGraph, n.B.obj[n.f.obj[i]]));
            animationLabel.setText(n.f.name + "(" + n.A.obj[i] + ") = " + n.B.obj[n.f.obj[i]]);
        } else {
            int i = animationStep - n.A.numobj;
            fromItems.addElement(findEdge(functorFromGraph, n.A.arrow[i]));
            int[] path = n.f.arr[i];
            // An arrow whose image is a path highlights the edge for each of its arrows; an
            // identity image has none, so the node of the image object is highlighted instead.
            for (int j = 0; path[j] >= 0; j++)
                toItems.addElement(findEdge(functorToGraph, n.B.arrow[path[j]]));
            if (path[0] == -1)
                toItems.addElement(findNode(functorToGraph, n.B.obj[n.f.obj[n.A.arr[i][0]]]));
            animationLabel.setText(n.f.name + "(" + n.A.arrow[i] + ") = " + image_string(path, n.B));
        }
        functorFromCanvas.setHighlight(fromItems, cons.AColor);
        functorToCanvas.setHighlight(toItems, cons.BColor);
        funcDisplayControls.validate();
    }

    /** Steps forward on its own every cons.animation_delay ms until Stop or another functor. */
    void startAnimation() {
        // A second Auto while one is running is ignored.
        if (animator != null)
            return;
        animator = new Thread() {
            public void run() {
                while (animator == this) {
                    // animate runs on the event thread through invokeLater; this thread only waits
                    // between steps.
                    EventQueue.invokeLater(() -> animate(1));
                    try {
                        Thread.sleep(cons.animation_delay);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        // As a daemon the thread does not keep the program alive.
        animator.setDaemon(true);
        animator.start();
    }

    /**
     * The first node in graph order with this label, or null.
     */
    static Node findNode(Graph g, String label) {
        for (Node n = g.firstNode(); n != null; n = g.nextNode(n))
            if (n.getLabel().equals(label))
                return n;
        return null;
    }

    /**
     * The first edge in insertion order with this label, or null; among edges sharing a label only
     * that one is found.
     */
    static Edge findEdge(Graph g, String label) {
        for (Enumeration e = g.getEdges(); e.hasMoreElements();) {
            Edge edge = (Edge) e.nextElement();
            if (edge.getLabel().equals(label))
                return edge;
        }
        return null;
    }

    void removeFunctor() {
        String name = functorChoice.getSelectedItem();
        if (name == null) {
            error("There is no functor to remove");
            return;
        }
        try {
            f_list.removeNode(name);
        } catch (EmptyListException e) {
            error("There is no functor to remove");
            return;
        }
        functorChoice.remove(name);
        if (functorChoice.getSelectedItem() != null)
            displayFunctor(findFunctor(functorChoice.getSelectedItem()));
        else {
            // displayFunctor leaves the graphs alone when there is no functor, so they are cleared
            // and redrawn here.
            displayFunctor(new functor_node());
            functorFromGraph.clear();
            functorToGraph.clear();
            functorFromCanvas.update(true);
            functorToCanvas.update(true);
        }
    }

    // ---------------------------------------------------------------- paths, as in the tool frames

    /**
     * Adds the relation lhs = rhs to c, the greater side as lhs; "1" is the identity. Nothing is
     * added when a side names something that is not an arrow or does not compose.
     */
    void get_rel(String lhs, String rhs, Category c) {
        // Each side may be 1 or a '*'-joined path; a bad side shows its error and nothing is
        // added.
        int[] left = side_to_path(lhs, c);
        if (left == null)
            return;
        int[] right = side_to_path(rhs, c);
        if (right == null)
            return;
        Relation r = new Relation();
        // Ordering the sides makes reduce rewrite toward the smaller path. Example: h = g*f is
        // stored as g*f = h, since the longer side is greater.
        if (greater(right, left)) {
            int[] swap = left;
            left = right;
            right = swap;
        }
        // copy_path returns fresh arrays for the relation to hold.
        r.lhs = copy_path(r.lhs, left);
        r.rhs = copy_path(r.rhs, right);
        c.rel_set[c.num_rel++] = r;
    }

    int[] side_to_path(String side, Category c) {
        // The identity is one id_code entry, so its length is 1.
        if (side.equals("1"))
            return new int[] {cons.id_code, -1};
        if (!check_string(side, c))
            return null;
        int[] path = string_to_path(side, c);
        return check_path(path, c) ? path : null;
    }

    /** True when path1 is greater: longer, or at equal length greater in dictionary order. */
    public boolean greater(int[] path1, int[] path2) {
        if (path_len(path1) > path_len(path2))
            return true;
        if (path_len(path1) == path_len(path2)) {
            // The identity is never greater than another path of length 1.
            if (path_len(path1) == 1 && path1[0] == cons.id_code)
                return false;
            // Equal paths fall through to false. Example: {2, 0} against {1, 5} is greater, since
            // 2 > 1 at the first place.
            for (int j = 0; j < path_len(path1); j++) {
                if (path2[j] > path1[j])
                    return false;
                if (path2[j] < path1[j])
                    return true;
            }
        }
        return false;
    }

    /** True when obj is NOT an object of x. */
    public boolean check_obj(String obj, Category x) {
        return object_number(obj, x) == -1;
    }

    /**
     * The first object with that name, or -1; callers use -1 both for unknown names and for
     * duplicate checks.
     */
    public int object_number(String name, Category c) {
        for (int i = 0; i < c.numobj; i++)
            if (c.obj[i].equals(name))
                return i;
        return -1;
    }

    public int arrow_number(String name, Category c) {
        for (int i = 0; i < c.numarr; i++)
            if (c.arrow[i].equals(name))
                return i;
        return -1;
    }

    /** Shows an error and returns false at the first '*'-separated name that is not an arrow of c. */
    public boolean check_string(String str, Category c) {
        int prev = 0;
        // A name ends at each '*' or at the last character; an empty string passes.
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) == '*' || i == str.length() - 1) {
                String name = str.substring(prev, str.charAt(i) == '*' ? i : i + 1);
                if (arrow_number(name, c) == -1) {
                    error(str + " is not an arrow of " + c.name);
                    return false;
                }
                prev = i + 1;
            }
        }
        return true;
    }

    /** Turns "g*f" into {g, f, -1}. */
    int[] string_to_path(String st, Category c) {
        // Example: "g*f" splits at the '*' into g and f and gives their arrow indexes followed by
        // -1. The array has room for MAXWORD - 1 arrows plus the -1 end.
        int[] temp = new int[cons.MAXWORD];
        int arrnum = 0;
        int prev = 0;
        for (int i = 0; i < st.length(); i++) {
            if (st.charAt(i) == '*' || i == st.length() - 1) {
                temp[arrnum++] = arrow_number(st.substring(prev, st.charAt(i) == '*' ? i : i + 1), c);
                prev = i + 1;
            }
        }
        temp[arrnum] = -1;
        return temp;
    }

    String path_to_string(int[] path, Category c) {
        // A path starting with id_code prints as 1; the rest of it is ignored.
        if (path[0] == cons.id_code)
            return "1";
        String s = "";
        for (int i = 0; path[i] != -1; i++)
            s += (i == 0 ? "" : "*") + c.arrow[path[i]];
        return s;
    }

    /**
     * Every path must end in -1; the identity path counts as length 1.
     */
    public int path_len(int[] path) {
        int length = 0;
        while (path[length] != -1)
            length++;
        return length;
    }

    /** Returns a new array holding source up to and including its -1; dest is not used. */
    public int[] copy_path(int[] dest, int[] source) {
        // Callers must use the returned array; the -1 end is copied too.
        int[] temp = new int[cons.MAXWORD];
        for (int i = 0; i <= path_len(source); i++)
            temp[i] = source[i];
        return temp;
    }

    /** Checks that each arrow's domain is the codomain of the arrow after it; path[0] is applied last. */
    boolean check_path(int[] path, Category c) {
        // Example: for g*f, g's domain must equal f's codomain.
        for (int i = 0; i < path_len(path) - 1; i++) {
            if (c.arr[path[i]][0] != c.arr[path[i + 1]][1]) {
                error("Invalid Composition. Domain of " + c.arrow[path[i]] + " does not equal Codomain of " + c.arrow[path[i + 1]]);
                return false;
            }
        }
        return true;
    }

    /** The path's domain in B (that of its last arrow) must be the image of A's arrow's domain. */
    boolean check_domain(int[] path, int arrnum, cat_functor f, Category A, Category B) {
        // The last arrow is applied first, so its domain is the path's domain.
        if (B.arr[path[path_len(path) - 1]][0] != f.obj[A.arr[arrnum][0]]) {
            error("Domain of " + path_to_string(path, B) + " is not the image of " + A.obj[A.arr[arrnum][0]] + ", the domain of " + A.arrow[arrnum]);
            return false;
        }
        return true;
    }

    /** The path's codomain in B (that of path[0]) must be the image of A's arrow's codomain. */
    boolean check_codomain(int[] path, int arrnum, cat_functor f, Category A, Category B) {
        if (B.arr[path[0]][1] != f.obj[A.arr[arrnum][1]]) {
            error("Codomain of " + path_to_string(path, B) + " is not the image of " + A.obj[A.arr[arrnum][1]] + ", the codomain of " + A.arrow[arrnum]);
            return false;
        }
        return true;
    }

    /** Rewrites each relation's lhs into its rhs until none is left, as the tool frames do. */
    public int[] reduce(int[] reducedpath, int[] path, Category c) {
        // Works on a copy, so path itself is not changed.
        reducedpath = copy_path(reducedpath, path);
        for (int i = 0; i < c.num_rel; i++) {
            int spot = search(c.rel_set[i].lhs, reducedpath);
            if (spot != -1) {
                int j;
                // rhs is written over the start of the match, then the tail is moved left by the
                // length difference; this relies on rhs being no longer than lhs, as get_rel
                // arranges. Example: with g*f = h, {g, f, k, -1} becomes {h, k, -1}.
                for (j = spot; j < spot + path_len(c.rel_set[i].rhs); j++)
                    reducedpath[j] = c.rel_set[i].rhs[j - spot];
                int end = path_len(reducedpath);
                int diff = path_len(c.rel_set[i].lhs) - path_len(c.rel_set[i].rhs);
                for (j = spot + path_len(c.rel_set[i].lhs); j < end; j++)
                    reducedpath[j - diff] = reducedpath[j];
                reducedpath[j - diff] = -1;
                // Restarts from the first relation after each rewrite, since the loop's increment
                // brings i back to 0.
                i = -1;
            }
        }
        return reducedpath;
    }

    /** Drops the identities a reduction leaves in a functor's image, so "1" alone is the empty path. */
    int[] drop_identities(int[] path) {
        // Compacts in place, keeping order. Example: {id, g, id, -1} becomes {g, -1}, and {id, -1}
        // becomes {-1}.
        int k = 0;
        for (int j = 0; path[j] != -1; j++)
            if (path[j] != cons.id_code)
                path[k++] = path[j];
        path[k] = -1;
        return path;
    }

    /** Index in target where sub first occurs, or -1. */
    int search(int[] sub, int[] target) {
        // Tries each start where sub still fits; j > 0 keeps an empty sub from matching.
        for (int i = 0; i + path_len(sub) <= path_len(target); i++) {
            int j = 0;
            while (j < path_len(sub) && target[i + j] == sub[j])
                j++;
            if (j == path_len(sub) && j > 0)
                return i;
        }
        return -1;
    }
}
