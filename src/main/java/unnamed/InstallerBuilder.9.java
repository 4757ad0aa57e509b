package unnamed;
import com.zerog.ia.designer.util.ExternalPropertySaver;
import com.zerog.ia.installer.BuildServices;
import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.ZGPathManager;
import com.zerog.resources.ZGBuildOutputStream;
import com.zerog.util.zip.ZipCreator;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class InstallerBuilder implements BuildServices, DesignerConstants, BuildStatusSource, BuildProgressSource {

   public ZGPathManager pathManager = ZGPathManager.a();

   private static Vector sharedEntries = new Vector();

   public BuildTracker buildTracker = new BuildTracker();

   private static Hashtable sharedTable = new Hashtable(3);

   private static Hashtable auxiliaryTable = new Hashtable(3);

   private static int counter = 0;

   private boolean buildSucceeded = true;

   /**
    * Static, so this value is shared by every builder instance, as are errorCode and the tables
    * above.
    */
   private static String failureReason;

   private static int errorCode;

   private static final String MESSAGE_TEXT;

   private static final String LABEL_TEXT;

   private static final String NOTE_TEXT;

   private static final String SUGGESTION_TEXT;

   public Object progressDialog = null;

   private BuildPreferences buildPreferences = null;

   private BuildMonitor buildMonitor = null;

   private boolean guiMode = false;

   private Installer installer;

   private Vector buildErrors = new Vector();

   private BuildFile inputFile;

   private BuildFile customCodeZip;

   public BuildFile tempDirectory;

   private BuildFile inputDirectory;

   private BuildFile configFile;

   private BuildFile buildDirectory;

   private BuildFile scriptFile;

   private BuildFile outputFile;

   private BuildFile logFile;

   private BuildFile archiveFile;

   private BuildFile installerDirectory;

   private BuildFile platformDirectory;

   private BuildFile workDirectory;

   private BuildFile cacheDirectory;

   private BuildFile stagingDirectory;

   private BuildFile extraFile;

   private BuildFile resourceDirectory;

   private BuildFile mediaDirectory;

   private BuildFile outputDirectory;

   private Vector timingReport = null;

   private Map digests = new HashMap();

   /**
    * Prints the failure reason and suggestion first, then either updates the result dialog or
    * closes the progress dialog. Collected errors are printed last.
    */
   private void showBuildFailure() {
      this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") + ".");
      this.printMessage("  " + Localizer.getString("Designer.Build.BuildInstaller.reason") + ": " + getFailureReason());
      this.printMessage("  " + Localizer.getString("Designer.Build.BuildInstaller.suggestionOrDetails") + ": " + getFailureSuggestion());
      if(this.guiMode) {
         if(this.buildPreferences.showResultDialog) {
            Font font = ((BuildProgressDialog)this.progressDialog).statusLabel.getFont();
            // Font style 1 is Font.BOLD; the label stays as is when the default font is in use.
            if(!DesignerUtil.useDefaultFont) {
               ((BuildProgressDialog)this.progressDialog).statusLabel.setFont(new Font(font.getName(), 1, font.getSize()));
            }

            ((BuildProgressDialog)this.progressDialog).setTitle(Localizer.getString("Designer.Build.BuildInstaller.buildUnsuccessful"));
            ((BuildProgressDialog)this.progressDialog).setMessage(Localizer.getString("Designer.Build.BuildInstaller.theBuildHasFailed"));
            ((BuildProgressDialog)this.progressDialog).okButton.setText(Localizer.getString("Designer.Customizer.ok"));
            ((BuildProgressDialog)this.progressDialog).stopProgress();
            ((BuildProgressDialog)this.progressDialog).showFailed();
            ((BuildProgressDialog)this.progressDialog).okButton.setEnabled(true);
            ((BuildProgressDialog)this.progressDialog).okButton.addActionListener(new ActionListener() {

               // Pressing OK on the result dialog hands the dialog's dismissal to dismissResult.
               public void actionPerformed(ActionEvent event) {
                  InstallerBuilder.dismissResult(InstallerBuilder.this);
               }
            });
         } else {
            this.closeProgressDialog();
         }
      } else {
         this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildUnsuccessful") + ".");
      }

      this.printBuildErrors();
   }

   /**
    * In GUI mode the result dialog is shown only when showResultDialog is set; otherwise the
    * progress dialog is just closed. Collected errors are printed in both cases.
    */
   private void showBuildSuccess() {
      if(this.guiMode) {
         if(this.buildPreferences.showResultDialog) {
            Font font = ((BuildProgressDialog)this.progressDialog).statusLabel.getFont();
            if(!DesignerUtil.useDefaultFont) {
               ((BuildProgressDialog)this.progressDialog).statusLabel.setFont(new Font(font.getName(), 1, font.getSize()));
            }

            ((BuildProgressDialog)this.progressDialog).setTitle(Localizer.getString("Designer.Build.BuildInstaller.buildSuccessful"));
            ((BuildProgressDialog)this.progressDialog).setMessage(Localizer.getString("Designer.Build.BuildInstaller.buildSuccessful"));
            ((BuildProgressDialog)this.progressDialog).okButton.setText(Localizer.getString("Designer.Customizer.ok"));
            ((BuildProgressDialog)this.progressDialog).stopProgress();
            ((BuildProgressDialog)this.progressDialog).showSucceeded();
            ((BuildProgressDialog)this.progressDialog).okButton.addActionListener(new ActionListener() {

               public void actionPerformed(ActionEvent event) {
                  InstallerBuilder.dismissResult(InstallerBuilder.this);
               }
            });
         } else {
            this.closeProgressDialog();
         }
      } else {
         this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildSuccessful"));
      }

      this.printBuildErrors();
   }

   /**
    * Prints nothing when no errors were collected. Otherwise prints two blank lines and then each
    * message, including errors that did not fail the build.
    */
   private void printBuildErrors() {
      Enumeration errors = this.buildErrors.elements();
      Exception error = null;
      if(errors.hasMoreElements()) {
         this.printBlankLine();
         this.printBlankLine();

         while(errors.hasMoreElements()) {
            error = (Exception)errors.nextElement();
            this.printMessage(error.getMessage());
         }
      }

   }

   /**
    * Adds the custom code, resources, locale files, manifest, pre-installer properties and install
    * script to the installer. Returns false if isReady fails or any canContinue checkpoint fails.
    * Most failures are recorded in buildErrors and control passes to the next checkpoint rather
    * than throwing. An IOException from Properties.store does leave the method.
    */
   public boolean assembleInstallerComponents(BuildFile installerFile, Hashtable platforms, int sizeIndex, BuildFile installScript, BuildTarget target) throws IOException {
      long customCodeSize = 0L;
      if(!this.isReady()) {
         return false;
      }

      this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.assemblingInstallerComponents") + "...");
      if(!this.canContinue()) {
         return false;
      }

      ZipCreator creator = new ZipCreator(this.customCodeZip, false);
      BuildFile manifest = new BuildFile(this.customCodeZip.getParent(), "manifest");
      // Everything is queued through queueForDeletion before any writing starts, so early returns
      // further down still leave them queued.
      this.queueForDeletion((File)manifest);
      this.queueForDeletion((File)this.customCodeZip);
      this.queueForDeletion((File)installerFile);

      try {
         Calendar zipStart = Calendar.getInstance();
         if(!this.canContinue()) {
            return false;
         }

         this.installer.zipCustomCode(creator, platforms);
         creator.a();
         if(this.timingReport != null) {
            this.timingReport.addElement(this.formatKey("    " + Localizer.getString("Designer.Build.BuildInstaller.zippingCustomCode") + ":") + DesignerUtil.elapsedSince(zipStart));
         }
      } catch (IOException e) {
         IOException wrapped = new IOException("An I/O exception has occured: " + e.toString());
         wrapped.fillInStackTrace();
         this.buildErrors.addElement(wrapped);
         this.buildSucceeded = false;
         setFailureReason(Localizer.getString("Designer.Build.BuildInstaller.createCustomZipError"));
         errorCode = 403;
         setFailureSuggestion(SUGGESTION_TEXT);
         this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getFailureReason());
         e.printStackTrace();
         if(!DesignerUtil.isSilentBuild()) {
            this.buildMonitor.buildFailed();
         }
      }

      if(!this.canContinue()) {
         return false;
      }

      if(!this.canContinue()) {
         return false;
      }

      new BuildFile(DesignerUtil.getInstallHome());
      ExecuteStreamBuilder executeBuilder = new ExecuteStreamBuilder(installerFile.getAbsolutePath());
      executeBuilder.a(false);
      ZGBuildOutputStream stream = null;
      // In merge mode no separate resource stream is created and resources go into executeBuilder.
      // Otherwise simpleOutput picks a single output stream, and the alternative splits output
      // across the suggested media using the space needed for sizeIndex.
      if(!this.pathManager.isMergeModeActive()) {
         if(target.simpleOutput) {
            stream = new SimpleOutputStream(installerFile.getParent());
         } else {
            stream = new MediaOutputStream(installerFile.getParent(), this.installer.getSuggestedMedias(), this.getRequiredSpace(sizeIndex));
         }

         stream.a(false);
      }

      try {
         try {
            Calendar installerStart = Calendar.getInstance();
            this.installer.zipToExecute(executeBuilder, platforms);
            if(this.pathManager.isMergeModeActive()) {
               this.installer.zipToResources(executeBuilder, platforms);
            } else {
               this.installer.zipToResources(stream, platforms);
            }

            if(this.timingReport != null) {
               this.timingReport.addElement(this.formatKey("    " + Localizer.getString("Designer.Build.BuildInstaller.zippingInstaller") + ":") + DesignerUtil.elapsedSince(installerStart));
            }
         } catch (Exception e) {
            this.buildErrors.addElement(e);
            this.buildSucceeded = false;
            setFailureReason("Error generating the Installer ZIP file.");
            errorCode = -1;
            setFailureSuggestion(SUGGESTION_TEXT);
            this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getFailureReason());
            e.printStackTrace();
            if(!DesignerUtil.isSilentBuild()) {
               this.buildMonitor.buildFailed();
            }
         }

         if(!this.canContinue()) {
            return false;
         }

         ZipFile customCodeFile = null;

         try {
            Calendar customCodeStart = Calendar.getInstance();
            // A missing or zero-length custom code zip is never opened or merged; that step is
            // then skipped without an error.
            if(this.customCodeZip.exists() && this.customCodeZip.length() > 0L) {
               customCodeFile = new ZipFile(this.customCodeZip);
               executeBuilder.addZipFile(customCodeFile);
               if(this.timingReport != null) {
                  this.timingReport.addElement("    Adding Custom Code:          " + DesignerUtil.elapsedSince(customCodeStart));
               }
            }
         } catch (IOException e) {
            IOException wrapped = new IOException("An I/O exception has occured: " + e.toString());
            wrapped.fillInStackTrace();
            this.buildErrors.addElement(wrapped);
            this.buildSucceeded = false;
            setFailureReason("Error generating the Uninstaller JAR file. Couldn\'t add the Custome Code ZIP file.");
            errorCode = 403;
            setFailureSuggestion(SUGGESTION_TEXT);
            this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getFailureReason());
            e.printStackTrace();
            if(!DesignerUtil.isSilentBuild()) {
               this.buildMonitor.buildFailed();
            }
         } finally {
            // Closing in finally releases the zip file whether or not the merge succeeded.
            if(customCodeFile != null) {
               customCodeFile.close();
            }

         }

         if(!this.canContinue()) {
            return false;
         }

         Calendar resourcesStart = Calendar.getInstance();

         try {
            // The manifest is copied to cc/manifest only if the custom code step wrote one. An
            // error here is kept in buildErrors but does not fail the build.
            if(manifest.exists()) {
               String manifestPath = manifest.getParent() + File.separator + manifest.getName();
               executeBuilder.addEntry(new FileEntry("cc/manifest", 8, -1L, manifestPath));
            }
         } catch (IOException e) {
            IOException wrapped = new IOException("An I/O exception has occured: " + e.toString());
            wrapped.fillInStackTrace();
            this.buildErrors.addElement(wrapped);
            e.printStackTrace();
         }

         try {
            ByteArrayOutputStream manifestOut = new ByteArrayOutputStream();
            manifestOut.write("Manifest-Version: 1.0\n".getBytes());
            manifestOut.write("Main-Class: install\n".getBytes());
            manifestOut.write("Created-By: 8.0 (Example Software Inc.)\n".getBytes());
            // The IA-Digest line is written only when a digest was stored under this exact
            // installScript key.
            if(this.digests.get(installScript) != null) {
               manifestOut.write(("IA-Digest: " + this.digests.get(installScript) + "\n").getBytes());
            }

            manifestOut.flush();
            ByteArrayInputStream manifestIn = new ByteArrayInputStream(manifestOut.toByteArray());
            manifestOut.close();
            executeBuilder.addStream(manifestIn, new ZipEntry("META-INF/MANIFEST.MF"));
            manifestIn.close();
         } catch (IOException e) {
            // A manifest that cannot be added is reported but leaves buildSucceeded unchanged.
            IOException wrapped = new IOException("An I/O exception has occured: " + e.toString());
            wrapped.fillInStackTrace();
            this.buildErrors.addElement(wrapped);
            e.printStackTrace();
            this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.errorAddingManifestToJar"));
         }

         if(!this.canContinue()) {
            return false;
         }

         if(this.timingReport != null) {
            this.timingReport.addElement(this.formatKey("    " + Localizer.getString("Designer.Build.BuildInstaller.addingOtherResources") + ":") + DesignerUtil.elapsedSince(resourcesStart));
         }

         Calendar i18nStart = Calendar.getInstance();
         // entries are stored (0) instead of deflated (8) when building for Mac OS or Windows
         int compressionMethod = 8;
         // With a null platform table the entries stay deflated.
         if(platforms != null && (platforms.get("MacOS") != null || platforms.get("MacOSX") != null || platforms.get("Windows") != null)) {
            compressionMethod = 0;
         }

         try {
            ExternalPropertySaver propertySaver = (ExternalPropertySaver)this.installer.getExternalPropertySaver();
            Vector dynamicFilenames = propertySaver.getBuildDynamicFilenames();
            Vector staticFilenames = propertySaver.getBuildStaticFilenames();
            Enumeration filenames = dynamicFilenames.elements();

            while(filenames.hasMoreElements()) {
               String filename = (String)filenames.nextElement();
               BuildFile localeFile = new BuildFile(filename);
               String entryName = "locales/" + localeFile.getName();

               try {
                  String localePath = localeFile.getParent() + File.separator + localeFile.getName();
                  executeBuilder.addEntry(new FileEntry(entryName, compressionMethod, -1L, localePath));
                  // Variants are added only for files not already named for the current locale.
                  // With locale en_US, "strings_en_US" gets no variants and "strings_fr" does.
                  if(!filename.endsWith("_" + propertySaver.getCurrentLocale().toString())) {
                     LocaleFiles.addVariants(filename, executeBuilder, compressionMethod);
                  }
               } catch (IOException e) {
                  // One unreadable locale file is recorded and skipped; the rest are still added.
                  IOException wrapped = new IOException("An I/O exception has occured: " + e.toString());
                  wrapped.fillInStackTrace();
                  this.buildErrors.addElement(wrapped);
                  e.printStackTrace();
               }
            }

            if(!this.canContinue()) {
               return false;
            }

            Enumeration staticNames = staticFilenames.elements();

            while(staticNames.hasMoreElements()) {
               String filename = (String)staticNames.nextElement();
               BuildFile resourceFile = new BuildFile(filename);
               String entryName = "i18nresources/" + resourceFile.getName();

               try {
                  String resourcePath = resourceFile.getParent() + File.separator + resourceFile.getName();
                  executeBuilder.addEntry(new FileEntry(entryName, compressionMethod, -1L, resourcePath));
               } catch (IOException e) {
                  IOException wrapped = new IOException("An I/O exception has occured: " + e.toString());
                  wrapped.fillInStackTrace();
                  this.buildErrors.addElement(wrapped);
                  e.printStackTrace();
               }
            }
         } catch (Exception e) {
            this.buildErrors.addElement(e);
            this.buildSucceeded = false;
            setFailureReason("Error adding locale files to the Installer ZIP file.");
            errorCode = -1;
            setFailureSuggestion(SUGGESTION_TEXT);
            this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getFailureReason());
            e.printStackTrace();
            if(!DesignerUtil.isSilentBuild()) {
               this.buildMonitor.buildFailed();
            }
         }

         if(!this.canContinue()) {
            return false;
         }

         // The pre-installer properties are written to a temporary file and then added to the
         // archive as preinstaller.properties.
         File propertiesFile = new BuildFile(this.tempDirectory.getPath(), "tempPreInstallerProperties");
         this.queueForDeletion(propertiesFile);
         Properties properties = new Properties();
         properties.put("SplashName", DesignerUtil.buildResourcePath(this.installer.getUserSplashPath(), this.installer.getUserSplashName(), true));
         properties.put("DefaultLanguage", this.installer.getInputLanguage());
         Vector localesToBuild = this.installer.getLocalesToBuild();
         String locales = "";

         // Each locale is followed by a space, so ["en", "fr"] becomes "en fr ".
         for(int index = 0; index < localesToBuild.size(); ++index) {
            locales = locales + (String)localesToBuild.elementAt(index) + " ";
         }

         properties.put("Locales", locales);
         properties.put("ia.custom.code.zip.size", "" + customCodeSize);
         if(!this.canContinue()) {
            return false;
         }

         OutputStream propertiesOut = null;

         // If the file cannot be opened, the error is recorded without failing the build, and no
         // preinstaller.properties entry is added.
         try {
            propertiesOut = new BufferedOutputStream(new FileOutputStream(propertiesFile));
         } catch (IOException e) {
            IOException wrapped = new IOException("An I/O exception has occured: " + e.toString());
            wrapped.fillInStackTrace();
            this.buildErrors.addElement(wrapped);
            e.printStackTrace();
         }

         if(propertiesOut != null) {
            // An IOException thrown by store is not caught here and propagates to the caller.
            properties.store(propertiesOut, "Information needed before the Installer is loaded.");

            try {
               propertiesOut.flush();
               propertiesOut.close();
            } catch (IOException e) {
               IOException wrapped = new IOException("An I/O exception has occured: " + e.toString());
               wrapped.fillInStackTrace();
               this.buildErrors.addElement(wrapped);
               this.buildSucceeded = false;
               setFailureReason("Error writing the pre-install properties file.");
               errorCode = 403;
               setFailureSuggestion(SUGGESTION_TEXT);
               this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getFailureReason());
               e.printStackTrace();
               if(!DesignerUtil.isSilentBuild()) {
                  this.buildMonitor.buildFailed();
               }
            }

            if(!this.canContinue()) {
               return false;
            }

            try {
               String propertiesPath = propertiesFile.getParent() + File.separator + propertiesFile.getName();
               executeBuilder.addEntry(new FileEntry("preinstaller.properties", compressionMethod, -1L, propertiesPath));
            } catch (IOException e) {
               IOException wrapped = new IOException("An I/O exception has occured: " + e.toString());
               wrapped.fillInStackTrace();
               this.buildErrors.addElement(wrapped);
               this.buildSucceeded = false;
               setFailureReason("Error adding pre-install properties file to the Installer ZIP file.");
               errorCode = 503;
               setFailureSuggestion(SUGGESTION_TEXT);
               this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getFailureReason());
               e.printStackTrace();
               if(!DesignerUtil.isSilentBuild()) {
                  this.buildMonitor.buildFailed();
               }
            }

            if(!this.canContinue()) {
               return false;
            }
         }

         if(!this.canContinue()) {
            return false;
         }

         try {
            String scriptPath = installScript.getParent() + File.separator + installScript.getName();
            // A missing install script entry fails the build with error code 503.
            executeBuilder.addEntry(new FileEntry("InstallScript.iap_xml", compressionMethod, -1L, scriptPath));
         } catch (IOException e) {
            IOException wrapped = new IOException("An I/O exception has occured: " + e.toString());
            wrapped.fillInStackTrace();
            this.buildErrors.addElement(wrapped);
            this.buildSucceeded = false;
            setFailureReason("Error adding the InstallScript file to the Installer ZIP file.");
            errorCode = 503;
            setFailureSuggestion(SUGGESTION_TEXT);
            this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.buildFailure") + ": " + getFailureReason());
            e.printStackTrace();
            if(!DesignerUtil.isSilentBuild()) {
               this.buildMonitor.buildFailed();
            }
         }

         if(this.timingReport != null) {
            this.timingReport.addElement(this.formatKey("    " + Localizer.getString("Designer.Build.BuildInstaller.addingi18nResources") + ":") + DesignerUtil.elapsedSince(i18nStart));
         }
      } catch (ThreadDeath death) {
         try {
            executeBuilder.a();
            stream.a();
         } catch (IOException e) {
            this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.couldNotCloseExecuteResourceStreamBuilder"));
         }

         throw death;
      }

      // The stream is only written and closed outside merge mode, where it was created. In merge
      // mode it stays null.
      if(!this.pathManager.isMergeModeActive()) {
         stream.a(installerFile.getParentFile());
         stream.a(installerFile.getParentFile(), target);
      }

      try {
         if(stream != null) {
            stream.a();
         }
      } catch (ZipException e) {
         DebugLog.print("ZipException on closing resource output stream: " + e.getMessage());
      }

      // The execute builder is closed last, after the resource stream.
      executeBuilder.a();
      this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.finishAssemblingInstallerComponents"));
      return true;
   }

   /**
    * Using &= means every directory is still attempted after one fails. The result is true only if
    * all of them were created.
    */
   public boolean createBuildDirectories() {
      this.printMessage(Localizer.getString("Designer.Build.BuildInstaller.creatingBuildDirectories") + "...");
      boolean created = true;
      created &= this.createDirectory(this.buildDirectory);
      created &= this.createDirectory(this.outputDirectory);
      created &= this.createDirectory(this.mediaDirectory);
      created &= this.createDirectory(this.installerDirectory);
      created &= this.createDirectory(this.platformDirectory);
      created &= this.createDirectory(this.resourceDirectory);
      created &= this.createDirectory(this.stagingDirectory);
      created &= this.createDirectory(this.workDirectory);
      created &= this.createDirectory(this.cacheDirectory);
      this.setDirectoriesCreated(created);
      return created;
   }

   private static String formatTime(Calendar calendar) {
      return DesignerUtil.formatCalendar(calendar);
   }

   /**
    * A null directory is reported and returns false. Otherwise mkdirs is retried up to 10 times,
    * 10 ms apart, which is about 100 ms in all.
    */
   private boolean createDirectory(File directory) {
      int attempts = 0;
      if(directory == null) {
         this.printMessage("The File for Directory Creation is not valid.");
         return false;
      }

      directory.mkdirs();
      // the directory may not show up at once, so retry a few times
      while(!directory.exists() && attempts < 10) {
         try {
            Thread.sleep(10L);
         } catch (InterruptedException e) {
            // An interrupt ends the retries early. The result then depends only on the attempts
            // counted so far.
            break;
         }

         directory.mkdirs();
         attempts++;
      }

      // The message appears only when all 10 retries were used.
      if(attempts >= 10) {
         this.printMessage("Unable to create " + directory.getAbsolutePath());
      }

      return attempts < 10;
   }
}
