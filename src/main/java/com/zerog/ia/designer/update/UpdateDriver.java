/*
 * Downloads and installs an update: proxy preferences are passed to an Agent, the first message
 * with media type 10 is synchronized into a fresh temp directory on a worker thread, and a second
 * thread then copies that tree into the message's local sync directory. Newly created files are
 * then added to the document built from the UninstallerData directory. The flags failed, warned
 * and cancelled are only ever set to true, and, like syncDone, are read and written through
 * synchronized methods by the dialog, listener and worker threads. Progress runs from 50 when
 * installing starts, to near 80 after copying, to 100 at the end.
 */
package com.zerog.ia.designer.update;

import com.zerog.ia.installer.util.IAStatement;
import com.zerog.ia.installer.util.Preferences;
import com.zerog.registry.UUID;

import isus.Agent;
import isus.IMessage;
import isus.IMessageProperties;
import isus.IMessages;

import java.beans.Beans;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import unnamed.ZeroGbb;
import unnamed.ZeroGd;
import unnamed.ZeroGd4;
import unnamed.ZeroGdi;
import unnamed.ZeroGdj;
import unnamed.ZeroGdq;
import unnamed.ZeroGdt;
import unnamed.ZeroGdw;
import unnamed.ZeroGe;
import unnamed.ZeroGz;

public class UpdateDriver
{
    // Used to exec a new process
    public static Class driverClass;
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError so the lazy driverClass
     * lookup below can be used inside an expression.
     */
    public static Class loadClass(String pClassName)
    {
        try
        {
            return Class.forName(pClassName);
        }
        catch ( ClassNotFoundException ex)
        {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }


    /**
     * Per-run directory named from the clock; it is the synchronization target, the copy source,
     * and what cleanup hands to ZeroGe.b.
     */
    private ZeroGe tempDir;
    /**
     * Holds the last message examined by the loop in startUpdate; cancelDownload and
     * FileSyncThread both act on it.
     */
    private isus.IMessage message;
    private static Agent agent;
    private UpdateProgressUI progressUI;
    // Set once the file synchronization has finished
    private boolean syncDone = false;
    /**
     * Once set, copyTree and installUpdate stop at their next check, and the install step is
     * skipped.
     */
    private boolean failed = false;
    /**
     * Set when files were copied but could not be registered; it selects the warning status unless
     * the run was cancelled.
     */
    private boolean warned = false;
    private boolean cancelled = false;
    /**
     * Resolved local sync directory; the copy destination and the parent of the uninstaller
     * directory.
     */
    private ZeroGe syncDir;

    /**
     * Each flag accessor is synchronized so the polling loops on other threads see values written
     * by the dialog or listener.
     */
    synchronized public boolean isSyncDone()
    {
        return syncDone;
    }

    synchronized public void setSyncDone(boolean b)
    {
        syncDone=b;
    }

    synchronized public void markFailed()
    {
        failed = true;
    }

    synchronized public boolean isFailed()
    {
        return failed;
    }

    synchronized public void markWarned()
    {
        warned = true;
    }

    synchronized public boolean hasWarnings()
    {
        return warned;
    }


    public void startUpdate()
    {
        try
        {
            // Create the temp location
            tempDir = createTempDir();
            // Get ready to synch up
            agent = new Agent();
            Preferences prefs = Preferences.b();
            // Defaults apply when no preference is stored: proxy off and empty server and port
            // strings.
            boolean useProxy = prefs.a("designer.update.proxy.enabled", false);
            String useProxyServer = prefs.b("designer.update.proxy.address", "");
            String useProxyPort = prefs.b("designer.update.proxy.port", "");
            // Both branches write all three proxy properties, so the agent gets a value for each
            // in either case.
            if (useProxy)
            {
                agent.setProperty("{1f131b75-1ed8-11b2-bf3e-f87e86adb9e4}","UseProxy","1");
                agent.setProperty("{1f131b75-1ed8-11b2-bf3e-f87e86adb9e4}", "ProxyServer", useProxyServer);
                agent.setProperty("{1f131b75-1ed8-11b2-bf3e-f87e86adb9e4}", "ProxyPort", useProxyPort);
            }
            else
            {
                agent.setProperty("{1f131b75-1ed8-11b2-bf3e-f87e86adb9e4}","UseProxy","0");
                agent.setProperty("{1f131b75-1ed8-11b2-bf3e-f87e86adb9e4}", "ProxyServer", "");
                agent.setProperty("{1f131b75-1ed8-11b2-bf3e-f87e86adb9e4}", "ProxyPort", "");
            }
            agent.setMsgCategoryFilter(new String[0]);
            IMessages messages = agent.GetMessages("{1f131b75-1ed8-11b2-bf3e-f87e86adb9e4}");
            boolean foundUpdate = false;
            // The loop stops at the first media-type-10 message, so at most one update is handled
            // per call.
            for(int i = 0; i < messages.getlength() && !foundUpdate; i++)
            {
                message = messages.item(i);
                //Syncrhonize, or File Synch?
                if (message.getMediaType()==10)
                {
                    foundUpdate=true;
                    progressUI = new UpdateProgressUI(message.getTitle(), this);
                    // Attach the listener to the message
                    message.addUpdateListener(new UpdateListener(this, progressUI));
                    //get the location for the synchro
                    String desiredDir = ((IMessageProperties)message).getLocalSyncDir();
                    //resolve this location... it may contain Strings that we need to resolve
                    desiredDir = resolveTargetDir(desiredDir);
                    syncDir = new ZeroGe(desiredDir);
                    // Get on with the synch
                    Thread x=new Thread()
                    {
                        public void run()
                        {
                            Thread t=new Thread(new FileSyncThread());
                            t.start();
                            try
                            {
                                // An interrupt here is ignored; the flags below decide what
                                // happens next.
                                t.join();
                            }
                            catch (InterruptedException ie)
                            {
                                //we have either been cancelled, or not...
                            }
                            progressUI.setCancelEnabled(false);
                            try
                            {
                                if (isCancelled())
                                {
                                    Thread.sleep(2000);
                                }
                             
                            }
                            catch (InterruptedException ex)
                            {
                             
                            }
                            // Install
                            if (isFailed() || isCancelled())
                            {
                                // If we failed or were cancelled, don't bother installing
                            }
                            else
                            {
                                installUpdate(progressUI);
                            }
                            // Runs on every path, so the temp directory is handed to ZeroGe.b
                            // whether or not anything was installed.
                            cleanup();
                            progressUI.setCancelEnabled(true);
                            // Status precedence is cancelled, then warned, then failed, then
                            // complete; a cancelled run that also failed reports only the
                            // cancellation.
                            if (isCancelled())
                            {
                                //we have been cancelled...
                                progressUI.setStatus(ZeroGz.a("Designer.Update.UpdateProgressDialog.updateCanceled"));
                                progressUI.appendLog(ZeroGz.a("Designer.Update.UpdateProgressDialog.updateCanceled")+ZeroGd.g);
                            }
                            else if (hasWarnings())
                            {
                                // Warned
                                progressUI.setStatus(ZeroGz.a("Designer.Update.UpdateProgressDialog.updateWithWarning"));
                                progressUI.appendLog(ZeroGz.a("Designer.Update.UpdateProgressDialog.updateWithWarning")+ZeroGd.g);
                            }
                            else if (isFailed())
                            {
                                progressUI.setStatus(ZeroGz.a("Designer.Update.UpdateProgressDialog.error"));
                                progressUI.appendLog(ZeroGz.a("Designer.Update.UpdateProgressDialog.error")+ZeroGd.g);
                            }
                            else
                            {
                                progressUI.setStatus(ZeroGz.a("Designer.Update.UpdateProgressDialog.updateComplete"));
                                progressUI.appendLog(ZeroGz.a("Designer.Update.UpdateProgressDialog.updateComplete")+ZeroGd.g);

                            }
                            // Marked finished and forced to 100 regardless of where copyTree's
                            // increments left the bar.
                            progressUI.markFinished();
                            progressUI.setProgress(100);
                        }
                    };
                    // Start
                    x.start();
                    // Pop up the message
                    progressUI.show();
                }
            }
        }
        catch (Exception ex)
        {
            // Covers failures before or during the message loop; if no matching message was
            // reached yet, progressUI is null and the error goes only to stderr.
            String errorMessage = ZeroGz.a("Designer.Update.UpdateProgressDialog.error") + ZeroGd.g + ex.getMessage() + ZeroGd.g;
            if (progressUI!=null)
            {
                progressUI.appendLog(errorMessage);
                progressUI.setStatus(ZeroGz.a("Designer.Update.UpdateProgressDialog.error"));
            }
            System.err.println(errorMessage);
            markFailed();
        }
    }

    public void cleanup()
    {
        // Only logs when the dialog is open; the temp directory is handed to ZeroGe.b in either
        // case.
        if (progressUI!=null && progressUI.isVisible())
        {
            progressUI.appendLog(ZeroGz.a("Designer.Update.UpdateProgressDialog.cleanup")+ZeroGd.g);
        }
        ZeroGe.b(tempDir);
    }

    private String resolveTargetDir(String desiredDir)
    {
        // A null directory from the message is returned unchanged; otherwise the path, the
        // "<TARGETDIR>" token and the value derived from ZeroGd.n() are given to ZeroGdq.a, whose
        // result becomes the directory.
        if (desiredDir!=null)
        {
            String pf = ZeroGe.c(ZeroGd.n());
            desiredDir = ZeroGdq.a(desiredDir, "<TARGETDIR>", pf);
        }
        return desiredDir;
    }

    public void installUpdate(UpdateProgressUI ui)
    {
        try
        {
            // Collects absolute paths of files that did not exist before copying; only these are
            // registered later.
            Vector files = new Vector();
            ui.setProgress(50);
            ui.setStatus(ZeroGz.a("Designer.Update.UpdateProgressDialog.installStart"));
            ui.appendLog(ZeroGz.a("Designer.Update.UpdateProgressDialog.installStart")+ZeroGd.g);
            // Checked again after each stage so a failure recorded earlier, or during the copy,
            // stops the install without registering.
            if (isFailed())
            {
                return;
            }
            copyTree(tempDir, syncDir, files, ui);
            ui.setProgress(80);
            ui.setStatus(ZeroGz.a("Designer.Update.UpdateProgressDialog.installEnd"));
            ui.appendLog(ZeroGz.a("Designer.Update.UpdateProgressDialog.installEnd")+ZeroGd.g);
            if (isFailed())
            {
                return;
            }

            // Now register
            if (files.size()>0)
            {
                ui.setStatus(ZeroGz.a("Designer.Update.UpdateProgressDialog.updateRegistry"));
                ui.appendLog(ZeroGz.a("Designer.Update.UpdateProgressDialog.updateRegistry")+ZeroGd.g);
                registerInstalledFiles(files, ui);
            }
        }
        catch (Exception ex)
        {
            // Any exception from copying or registering is logged and marks the run failed; the
            // caller still runs cleanup.
            ui.appendLog(ZeroGz.a("Designer.Update.UpdateProgressDialog.error")+ZeroGd.g+ex.getMessage()+ZeroGd.g);
            markFailed();
        }
    }

    public static void main(String[] args)
    {
        // Design-time mode is switched on in Beans before the update starts.
        enableDesignTime();
        new UpdateDriver().startUpdate();
    }

    public static void executeCriticalUpdateNewProcess()
    {
        try
        {
            // Caches the class object in driverClass on first use and passes its name, with no
            // arguments, to JavaExec; errors are printed rather than rethrown.
            new JavaExec((driverClass == null ? (driverClass = loadClass("com.zerog.ia.designer.update.UpdateDriver")) : driverClass).getName(), new String[0]).a();
        }
        catch (Exception ex)
        {
            System.err.println("Error checking for update: " + ex);
            ex.printStackTrace(System.err);
        }
    }

    public synchronized void cancelDownload()
    {
        // The flag is set before the message is told to cancel, so FileSyncThread's wait loop
        // exits on its next 20 ms check.
        cancelled=true;
        message.CancelDownload();
    }

    public synchronized boolean isCancelled()
    {
        return cancelled;
    }
    private static void enableDesignTime()
    {
        Beans.setDesignTime(true);
    }

    private ZeroGe createTempDir() throws IOException
    {
        // Path is "updates" plus the millisecond clock under ZeroGd.p(); a clock of 12345 gives
        // updates/12345, and an existing directory of that name is passed to ZeroGe.b first.
        ZeroGe tdir = new ZeroGe(ZeroGd.p(), "updates" + File.separator + Long.toString(System.currentTimeMillis()));
        if (tdir.exists())
        {
            ZeroGe.b(tdir);
        }
        return tdir;
    }

    private ZeroGdw findIAComponent(ZeroGdt doc)
    {
        // The UUID looked up depends on ZeroGbb.a(20); among the matching entries the first whose
        // version starts with "8.0" wins, so "8.0.1" matches while "7.5" and "80" do not, and no
        // match returns null.
        Enumeration comps = doc.b(UUID.a(ZeroGbb.a(20) ? "1f139383-1ed8-11b2-bf3e-f87e86adb9e4" : "1f1210ad-1ed8-11b2-bf19-f87e86adb9e4"));
        while (comps.hasMoreElements())
        {
            ZeroGdw comp = (ZeroGdw) comps.nextElement();
            if (comp.getVersion().startsWith("8.0"))
            {
                return comp;
            }
        }
        return null;
    }

    private boolean registerFiles(ZeroGdt doc, ZeroGdw comp, Vector files, UpdateProgressUI ui)
    {
        // True only if at least one path was processed; an empty vector returns false.
        boolean madeChanges = false;
        Enumeration enu = files.elements();
        while (enu.hasMoreElements())
        {
            String newFile = (String) enu.nextElement();
            ui.appendLog(ZeroGz.a("Designer.Update.UpdateProgressDialog.registering")+" "+newFile+ZeroGd.g);
            // Each path gets its own entry from doc.g(), named by ZeroGe.a on the file and added
            // under comp.
            ZeroGd4 comp4 = doc.g();
            comp4.a(true);
            comp4.a("file");
            comp4.setInstallationPath(newFile);
            comp4.setName(ZeroGe.a(new File(newFile)));
            doc.a(comp4, comp, false);
            madeChanges = true;
        }
        return madeChanges;
    }

    private void updateRegistry(ZeroGdt doc, UpdateProgressUI ui)
    {
        try
        {
            ZeroGdi writer = ZeroGdi.b();
            writer.a(doc,false);
        }
        catch (java.io.IOException ex)
        {
            ui.appendLog(ZeroGz.a("Designer.Update.UpdateProgressDialog.error")+ZeroGd.g+ex.getMessage()+ZeroGd.g);
            markFailed();
        }
    }

    public ZeroGe getUninstallerDir()
    {
        ZeroGe uninstDir = new ZeroGe(syncDir, "UninstallerData");
        // When ZeroGd.ad or ZeroGd.ae is set, the path goes deeper into
        // Uninstall.app/Contents/Resources/Java.
        if (ZeroGd.ad || ZeroGd.ae)
        {
            uninstDir = new ZeroGe(uninstDir, "Uninstall.app/Contents/Resources/Java");
        }
        return uninstDir;
    }


    public void registerInstalledFiles(Vector files, UpdateProgressUI ui)
    {
        ZeroGe uninstDir = getUninstallerDir();
        // A missing uninstaller directory is a warning, not a failure: the files stay copied and
        // the log names the expected path.
        if (uninstDir!=null && uninstDir.exists())
        {
            ZeroGdj builder = new ZeroGdj();
            try
            {
                String uninstPath = uninstDir.getAbsolutePath();
                ZeroGdt doc = builder.a(uninstPath);
                // Find the IA component in the file
                ZeroGdw comp = findIAComponent(doc);
                // Now add the files
                if (comp!=null && registerFiles(doc, comp, files, ui))
                {
                    updateRegistry(doc, ui);
                }
                else
                {
                    ui.appendLog(ZeroGz.a("Designer.Update.UpdateProgressDialog.noIAComp"));
                    markWarned();
                }
            }
            catch (Exception ex)
            {
                ui.appendLog(ZeroGz.a("Designer.Update.UpdateProgressDialog.error")+ZeroGd.g+ex.getMessage()+ZeroGd.g);
                markFailed();
            }
        }
        else
        {
            IAStatement is = new IAStatement(ZeroGz.a("Designer.Update.UpdateProgressDialog.registryNoExist"));
            is.a("#FILEPATH#", uninstDir!=null?uninstDir.getAbsolutePath():"");
            ui.appendLog(is.toString()+ZeroGd.g);
            markWarned();
        }
    }

    public void copyTree(ZeroGe fromDir, ZeroGe toDir, Vector files, UpdateProgressUI ui) throws IOException, FileNotFoundException
    {
        // Every entry counts as one progress step, including subdirectories, which also add their
        // own steps during recursion.
        ZeroGe[] children = fromDir.c();
        // Now for the progress bar
        int increment;
        // Spreads what is left up to 80 over the entries, e.g. progress 50 with 4 entries gives 7
        // each: 57, 64, 71, 78. The length check avoids dividing by zero; with no entries the
        // increment is never used.
        if (children.length>0)
        {
            increment = (80-ui.getProgress())/children.length;
        }
        else
        {
            increment = 1;
        }
        // Create the dir if necessary
        if (!toDir.exists())
        {
            toDir.mkdirs();
        }
        for (int i = 0; i < children.length; i++)
        {
            // A copy failure anywhere, including in a nested call, stops this loop at the next
            // entry.
            if (isFailed())
            {
                return;
            }
            if (children[i].d())
            {
                // Copy the subdir recursively
                copyTree(children[i], new ZeroGe(toDir, children[i].getName()), files, ui);
            }
            else
            {
                // Copy this file
                ZeroGe toFile = new ZeroGe(toDir, children[i].getName());
                // Recorded before copying, because afterwards the target always exists.
                boolean newFile = !toFile.exists();
                ui.appendLog(ZeroGz.a("Designer.Update.UpdateProgressDialog.copying")+" "+toFile.getAbsolutePath()+ZeroGd.g);
                boolean copied = ZeroGe.a(children[i], toFile);
                if (!copied)
                {
                    IAStatement is = new IAStatement(ZeroGz.a("Designer.Update.UpdateProgressDialog.errorCopy"));
                    is.a("#FILENAME#", toFile.getAbsolutePath());
                    ui.appendLog(is.toString()+ZeroGd.g);
                    markFailed();
                }
                // Only successful copies to paths that were new are recorded for registration.
                if (copied)
                {
                    if (newFile)
                    {
                        files.addElement(toFile.getAbsolutePath());
                    }
                }
            }
            ui.setProgress(ui.getProgress()+increment);
        }
    }

    /**
     * This class is used to synchronize the message files in a worker
     * thread.
     */
    private class FileSyncThread implements Runnable
    {
        public void run()
        {
            // Starts synchronization into the temp directory, then polls every 20 ms until another
            // thread sets syncDone, cancelled or failed; the outer thread's join waits for this
            // loop.
            message.FileSynchronization(tempDir.getAbsolutePath(), true);
            // Wait
            while (!isSyncDone() && !isCancelled() && !isFailed())
            {
                try
                {
                    Thread.sleep(20);
                }
                catch (InterruptedException ex)
                {
                }
            }
        }
    }
}
