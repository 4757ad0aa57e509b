/*
 * Builds and runs the main undecorated 800x600 window of the Utilities. main creates an
 * undecorated owner frame and the dialog on the event thread. The constructor first binds a fixed
 * local port so that a second copy exits, then initialises shared settings, starts a background
 * lookup thread and lays out the icon bar, left menu and four content panels at absolute
 * positions. Panels are kept in a map keyed 1 to 4, and onEvent either switches the visible panel
 * through changeView or covers and uncovers the dialog. The close paths shown go through
 * showWarningDialog, which blocks on a modal WarningDialog and then either exits the process or
 * removes the cover.
 */
package dialog;

import common.CommonUtility;
import common.ComponentMover;
import common.RetrieveSuperUserInfoThread;
import common.WindowsDefine;

import components.CloseButton;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URL;
import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

import listener.UtilityEventListener;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

import panel.AboutPanel;
import panel.AdministratorPanel;
import panel.BasePanel;
import panel.CoverPanel;
import panel.DatabasePanel;
import panel.IconBarPanel;
import panel.LeftMenuPanel;
import panel.NetworkPanel;

/**
 * The main dialog of the Utilities.
 */
public class PrimaryDialog extends JDialog implements ComponentListener,UtilityEventListener, ActionListener {
	
	private static final Logger logger = LogManager.getLogger(PrimaryDialog.class.getClass());

    private static final long serialVersionUID = 1L;
    
    public static void main( String[] args )
    {
    	// Runs the whole start-up on the event dispatch thread because it creates and shows Swing
    	// windows; any exception is logged and printed rather than propagated.
    	EventQueue.invokeLater(new Runnable() {
                public void run() {
                	
                	try
                	{
                		PropertyConfigurator.configure("log4j2.properties");                		
                		logger.info("PrimaryDialog Init");
                		
                		Toolkit toolkit = Toolkit.getDefaultToolkit();
                		Dimension screenSize = toolkit.getScreenSize();
        	            JFrame myFrame = new JFrame("");
        	            
        	            // Resolves the icon name against the class-path resource URL, which gives
        	            // the same file. If the resource is missing, the context is null and the
        	            // bare name has no protocol, so the constructor throws
        	            // MalformedURLException, which lands in the catch below.
        	            URL urlIcon = new URL(this.getClass().getClassLoader().getResource("utility_32px.png"), "utility_32px.png");
        	            
        	            String baseDir = System.getProperty("base.dir");
        	            System.out.println(System.getProperty("user.home"));
        	            System.out.println(System.getProperty("user.dir"));
        	            // When base.dir is not already set, it becomes the working directory plus
        	            // Service/log; only the system property gets that suffix, while the local
        	            // variable keeps the plain working directory.
        	            if( baseDir == null )
        	            {
        		      		baseDir = System.getProperty("user.dir");
        		      		System.setProperty("base.dir", baseDir + File.separator + "Service" + File.separator + "log");
        		      	}
        	            
        	            Image icon = Toolkit.getDefaultToolkit().getImage(urlIcon);
        	            myFrame.setIconImage(icon);  
        	            myFrame.setUndecorated(true);
        	            myFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        	            PrimaryDialog primartDialog = new  PrimaryDialog(myFrame);
        	            Dimension d = new Dimension(800, 600);
        	            primartDialog.setUndecorated(true);
        	            primartDialog.setSize(d);

        	            primartDialog.setPreferredSize(d);
        	            primartDialog.setTitle("");        		            
        	    	    // Centres the dialog, then shifts it 5 px right and 20 px down; on a
        	    	    // 1920x1080 screen the origin is (1120/2+5, 480/2+20) = (565, 260).
        	    	    primartDialog.setLocation(((int)(screenSize.getWidth() - primartDialog.getWidth()) / 2) + 5, ((int)(screenSize.getHeight() -  primartDialog.getHeight()) / 2 + 20));
        	    	    
        	            myFrame.setVisible(true);
        		        primartDialog.setVisible(true);
                	}
                	catch(Exception e)
                	{
                		logger.error(e.toString());
                		e.printStackTrace();	
                	}                	
                }
            });
    }
    
    /**
     * Keeps the single-instance port bound while the process runs; nothing in this class closes
     * it.
     */
    public static ServerSocket m_srvSocket = null;
    private Container m_contentPane;
    private NetworkPanel m_networkView;
    private AdministratorPanel m_adminiView;
    private IconBarPanel m_iconBarView;
    private LeftMenuPanel m_leftMenuView;
    private DatabasePanel m_databaseView;
    private AboutPanel m_aboutView;
    private CoverPanel m_cover;
    private JDialog m_warningDialog;
    private Frame m_owner;

    /**
     * Maps the view numbers used by onEvent and changeView to their panels; it is filled only in
     * addComponent.
     */
    private HashMap<Integer, BasePanel> m_viewManager;
    
	public PrimaryDialog(Frame owner)
	{
		super(owner);
		m_owner = owner;
		// Runs before any preferences, threads or panels are set up, so a second launch exits
		// before any of those steps happen.
		checkSingleInstance();
		m_viewManager = new HashMap<Integer, BasePanel>();
		
	    ComponentMover cm = new ComponentMover();
	    m_contentPane = getContentPane();
        m_contentPane.setLayout(null);
        CommonUtility.initDatabasePreference();
	    CommonUtility.initTCPPort();
	    CommonUtility.setHttpPort(CommonUtility.retrieveHttpPort());
	    
	    RetrieveSuperUserInfoThread getSuperUserPassword = new RetrieveSuperUserInfoThread();
	    getSuperUserPassword.start();
	    // Together with the windowClosing listener below, this sends system close requests to the
	    // confirmation dialog instead of closing directly.
	    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	    
	    addComponent();

	    cm.registerComponent(this);
	    addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) 
            {
            	showWarningDialog();
            }
        });
 	}
	
	/**
     * Adds the panels to the dialog.
     */
    private void addComponent()
    {
    	// All four content views get the same full-dialog rectangle and are stacked on top of each
    	// other, so only the visible one shows.
    	Rectangle viewRect = new Rectangle(0, 0, 800, 600);
    	
		m_iconBarView = new IconBarPanel(this);	
		CloseButton closeButton = new CloseButton();
		// The 20 px button at x 773 ends at 793, which is 7 px inside the 800 px width.
		closeButton.setBounds(773, 6, 20, 20);
		closeButton.addActionListener( new ActionListener() {
					
			public void actionPerformed(ActionEvent e) {
					showWarningDialog();
				}
		});
		m_iconBarView.add(closeButton);		
	    add(m_iconBarView);
	    
	    m_leftMenuView = new LeftMenuPanel(this);
        add(m_leftMenuView);
		    
        m_networkView = new NetworkPanel(this, viewRect, m_owner);
        add(m_networkView);
        // Keys 1 to 4 are the values that changeView compares against; the network view starts
        // visible and the other three start hidden.
        m_viewManager.put(1, m_networkView);
        m_networkView.showView(true);
        
        m_adminiView = new AdministratorPanel(this, viewRect, m_owner);
        add(m_adminiView);
        m_viewManager.put(2, m_adminiView);
        m_adminiView.showView(false);
        
        m_databaseView = new DatabasePanel(this, viewRect, m_owner);
        add(m_databaseView);
        m_viewManager.put(3, m_databaseView);
        m_databaseView.showView(false);
        
        m_aboutView = new AboutPanel(viewRect);
        m_viewManager.put(4, m_aboutView);
        add(m_aboutView);
        m_aboutView.showView(false);       
    }
    
	public void changeView(int viewNum)
	{
		// Shows the matching view and hides all others, so a number with no entry hides every
		// view. checkHttpsPort runs once per map entry, which is four times per switch.
		for(int viewNumber : m_viewManager.keySet())
		{
		   CommonUtility.checkHttpsPort();
		   BasePanel view = m_viewManager.get(viewNumber);
		   if(viewNumber == viewNum)
		   {
			   if(viewNumber == 1)
			   {
				   m_networkView.checkHttpsSetting();
			   }
			   view.setVisible(true);
		   }
		   else
		   {
			   view.setVisible(false);
		   }
	    }
	}
    
    /**
     * Covers and disables the dialog, then shows a modal WarningDialog. setVisible blocks until
     * that dialog is disposed, so isClose then tells whether OK (true) or its close button (false)
     * was pressed. True exits the process and false restores the dialog.
     */
    public void showWarningDialog()
	 { 	   
		setCover();
		Rectangle warningRect = new Rectangle(0, 0, 400, 258);
		WarningDialog dialog1 = new WarningDialog (m_owner, WindowsDefine.WARNING_CLOSE, warningRect);	
		dialog1.setVisible(true);		    
		
		if(dialog1.isClose() == true)
		{
		   closePrimaryDialog();		    	
		}
		else
		{
		   removeCover();
		}
	 }	
	 
	 public void setCover()
	 {
		Rectangle coverRect = new Rectangle(0, 0, 800, 600);
		// Makes a new cover on every call and installs it as the glass pane, replacing any earlier
		// one. removeCover dereferences this field, so it must not run before setCover.
		m_cover = new CoverPanel();
		m_cover.setBounds(coverRect);
		setGlassPane(m_cover);
		setEnabled(false);
		m_cover.setVisible(true);
     }
       
    public void removeCover()
    {
    	m_cover.setVisible(false);
    	remove(m_cover);
    	setEnabled(true);
    }
    
    public void closePrimaryDialog()
    {
    	dispose();
    	System.exit(0);    	
    }
    
    public void closeWarningDialog()
    {
    	m_warningDialog.dispose();
	    removeCover();
    }
    
	/**
	 * Binds port 1830 as a lock. If binding fails with a message containing "Address already in
	 * use", it prints a notice and exits with status 0; any other IOException is only logged and
	 * start-up continues.
	 */
	public void checkSingleInstance()
    {    	
    	try
    	{
    		m_srvSocket = new ServerSocket(1830);
    	} 
        catch (IOException ex) 
    	{
        	logger.error(ex.toString());
    		if( ex.getMessage().indexOf("Address already in use") >= 0)
    		{
    		   System.out.println("The Utilities is already running.");
    		   System.exit(0);
    		}
    	}
    }
      
	@Override
	public void onEvent(int eventStatus) {
		// Event 14 covers the dialog and 15 uncovers it. Any other value is passed to changeView
		// as a view number, so an unknown value hides all views.
		switch(eventStatus)
		{
		case 14:
			setCover();
			break;
		case 15:
			removeCover();
			break;
		default:
			changeView(eventStatus);
			break;
		}
	}
    
    /* Override Interface - ActionListener */
	
	public void actionPerformed(ActionEvent arg0) {
		
	}
	
    /* Override Interface - ComponentListener */
	
	public void componentResized(ComponentEvent arg0) {	}
	public void componentMoved(ComponentEvent arg0) 
	{
		// Moves the owner frame to the dialog's top-left corner, so the two windows stay together.
		Point pp = getLocation( );
		m_owner.setLocation( pp );
	}
	public void componentShown(ComponentEvent arg0) {	}
	public void componentHidden(ComponentEvent arg0) {	}

}
