/*
 * Shows one status window for the message server and runs as a thread that keeps resetting the
 * status text to idle while stopRequested is false. The first getInstance call builds the frame,
 * lays out the labels and buttons on a grid bag, and shows it; main then starts the thread. The
 * setters only rewrite label text, so other code reports state through them; registration code,
 * for example, sets the database status. The Flush and Quit buttons hand work to the flusher and
 * shutdown singletons.
 */
package unnamed;

public class MessageServerWindow extends Thread {
	private static MessageServerWindow instance = null;
	private static boolean stopRequested = false;
	public javax.swing.JFrame frame = 
		new javax.swing.JFrame("MessageServer");
	public javax.swing.JLabel titleLabel = 
		new javax.swing.JLabel("MessageServer");
	public javax.swing.JLabel statusLabel = 
		new javax.swing.JLabel("Status: idle");
	public javax.swing.JLabel databaseLabel = 
		new javax.swing.JLabel("Databse: up");
	public javax.swing.JLabel waitingLabel = new javax.swing.JLabel();
	public javax.swing.JLabel trackingLabel = new javax.swing.JLabel();
	public javax.swing.JButton flushButton = 
		new javax.swing.JButton("Flush");
	public javax.swing.JButton quitButton = new javax.swing.JButton("Quit");
	private int waitingCount = 0;
	private int trackingCount = 0;
	public static int statusDown = 0;
	public static int statusUp = 1;
	/**
	 * The first call builds and displays the frame as a side effect of construction.
	 */
	public static MessageServerWindow getInstance() {
		if (instance == null)
			instance = new MessageServerWindow();
		return instance;
	}			
	private MessageServerWindow() {
		// Setup GUI
		java.awt.Container contentPane = frame.getContentPane();
		java.awt.GridBagLayout gridbag = new java.awt.GridBagLayout();
		java.awt.GridBagConstraints cons = new java.awt.GridBagConstraints();
		contentPane.setLayout(gridbag);
		// REMAINDER makes each component end its row, so the title, status and database labels
		// each take a full row.
		cons.weighty = 3;
		cons.weightx = 1;
		cons.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gridbag.setConstraints(titleLabel, cons);
		contentPane.add(titleLabel);
		gridbag.setConstraints(statusLabel, cons);
		contentPane.add(statusLabel);
		gridbag.setConstraints(databaseLabel, cons);
		// Replaces the label's initial text with the setter's wording before the label is added.
		setDatabaseStatus(statusUp);
		contentPane.add(databaseLabel);
		// Width 1 puts the waiting and tracking labels on one row; the tracking label, set back to
		// REMAINDER, closes that row.
		cons.gridwidth = 1;
		gridbag.setConstraints(waitingLabel, cons);
		setWaiting(0);
		contentPane.add(waitingLabel);
		cons.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gridbag.setConstraints(trackingLabel, cons);
		setTracking(0);
		contentPane.add(trackingLabel);
		// The buttons are paired the same way: Flush takes one cell and Quit ends the row.
		cons.gridwidth = 1;
		gridbag.setConstraints(flushButton, cons);
		contentPane.add(flushButton);
		flushButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				MessageFlusher.getInstance().flush();
			}
		});
		cons.gridwidth = java.awt.GridBagConstraints.REMAINDER;
		gridbag.setConstraints(quitButton, cons);
		contentPane.add(quitButton);
		quitButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				// Both buttons are disabled before shutdown starts, so neither can be pressed
				// again while it runs.
				flushButton.enable(false);
				quitButton.enable(false);
				MessageServerShutdown.getInstance().shutdown();
			}
		});
		frame.pack();
		// Doubles the packed size in both directions, so a 200 by 150 pack becomes 400 by 300,
		// which is then fixed by disabling resizing.
		frame.setSize(frame.getSize().width*2,frame.getSize().height*2);
		frame.setResizable(false);
		frame.setVisible(true);
		frame.toFront();
	}
	public static void main(String[] args) {
		getInstance().start();
	}
	public void run() {
		while (!stopRequested) {
			// Each cycle resets the text to idle, so a status set elsewhere lasts at most about
			// one pause.
			setStatus("idle");
			pauseBriefly();
		}
	}
	private void pauseBriefly() {
		// Keep application responsive to termination signal
		for (int index = 0; index < 100; index++) {
			if (stopRequested)
				return;
			try {
				Thread.sleep(100);
			}
			catch (Exception ex) {
			}
		}
	}	
	public void setStatus(String newStatus) {
		statusLabel.setText("Status: " + newStatus);
	}
	public void setWaiting(int count) {
		waitingLabel.setText("Waiting: "
			+ new Integer(count).toString());
	}
	public void setTracking(int count) {
		trackingLabel.setText("Tracking: "
			+ new Integer(count).toString());
	}
	/**
	 * Any value other than statusUp shows down, not just statusDown.
	 */
	public void setDatabaseStatus(int status) {
		databaseLabel.setText("Database: "
			+ (status == statusUp ? "up" : "down"));
	}
}
