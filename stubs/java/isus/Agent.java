/*
 * Stand-in for the update service client. The service is a local folder named by the system
 * property isus.dir, one folder per product code:
 *   <product>/agent.properties                  Server, Version, ... (Register writes back)
 *   <product>/messages/<name>.properties        Title, Text, MediaType, Category, LocalSyncDir
 *   <product>/messages/<name>/...               the files an update synchronizes
 *   <product>/transactions.log, profiles.properties   usage logging
 * A product is connected when its folder exists.
 */
package isus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class Agent {
    private final Map<String, Properties> properties = new HashMap<String, Properties>();
    private String[] categoryFilter = new String[0];

    private File folder(String productCode) {
        return new File(System.getProperty("isus.dir", "isus"), productCode);
    }

    private static Properties load(File file) {
        Properties values = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            values.load(in);
        } catch (IOException e) {
            // none stored yet
        }
        return values;
    }

    private static void store(Properties values, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
        } catch (IOException e) {
            System.err.println("Cannot write " + file + ": " + e);
        }
    }

    private Properties properties(String productCode) {
        Properties values = properties.get(folder(productCode).getAbsolutePath());
        if (values == null) {
            values = load(new File(folder(productCode), "agent.properties"));
            properties.put(folder(productCode).getAbsolutePath(), values);
        }
        return values;
    }

    public void setProperty(String productCode, String name, String value) {
        properties(productCode).setProperty(name, value);
    }

    public String getProperty(String productCode, String name) {
        String value = properties(productCode).getProperty(name);
        return value == null && name.equals("Server") ? folder(productCode).getAbsolutePath() : value;
    }

    public boolean IsConnected(String productCode) {
        return folder(productCode).isDirectory();
    }

    public void setMsgCategoryFilter(String[] categories) {
        categoryFilter = categories;
    }

    public IMessages GetMessages(String productCode) {
        final List<Message> messages = new ArrayList<Message>();
        File[] files = new File(folder(productCode), "messages").listFiles((dir, name) -> name.endsWith(".properties"));
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                Properties values = load(file);
                if (categoryFilter.length == 0 || Arrays.asList(categoryFilter).contains(values.getProperty("Category"))) {
                    messages.add(new Message(values, new File(file.getParentFile(), file.getName().replace(".properties", ""))));
                }
            }
        }
        return new IMessages() {
            public int getlength() {
                return messages.size();
            }

            public IMessage item(int index) {
                return messages.get(index);
            }
        };
    }

    public void DisplayMessages(String productCode) {
        IMessages messages = GetMessages(productCode);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < messages.getlength(); i++) {
            Message message = (Message) messages.item(i);
            text.append(message.getTitle()).append('\n').append(message.values.getProperty("Text", "")).append('\n');
        }
        if (java.awt.GraphicsEnvironment.isHeadless()) {
            System.out.println(text);
        } else {
            javax.swing.JOptionPane.showMessageDialog(null, text.toString().trim(), "Updates", javax.swing.JOptionPane.INFORMATION_MESSAGE);
        }
    }

    public void Register(String productCode, String version, String languageCode) {
        setProperty(productCode, "Version", version);
        setProperty(productCode, "Language", languageCode);
        store(properties(productCode), new File(folder(productCode), "agent.properties"));
    }

    public void logTransaction(String productCode, String page, String group, Integer responseCode, String data) {
        try (Writer out = new FileWriter(new File(folder(productCode), "transactions.log"), true)) {
            out.write(System.currentTimeMillis() + "\t" + page + "\t" + group + "\t" + responseCode + "\t" + data + "\n");
        } catch (IOException e) {
            System.err.println("Cannot log the transaction: " + e);
        }
    }

    public void profileSetValue(String productCode, String profile, String element, String value) {
        File file = new File(folder(productCode), "profiles.properties");
        Properties values = load(file);
        values.setProperty(profile + "." + element, value);
        store(values, file);
    }

    /** Marks the transactions logged so far as sent. */
    public void uploadTransactionLog(String productCode) {
        File log = new File(folder(productCode), "transactions.log");
        log.renameTo(new File(folder(productCode), "transactions." + System.currentTimeMillis() + ".sent"));
    }

    /** Marks the profiles as synchronized. */
    public void synchProfiles(String productCode) {
        File file = new File(folder(productCode), "profiles.properties");
        store(load(file), new File(folder(productCode), "profiles.synchronized.properties"));
    }

    static class Message implements IMessage, IMessageProperties {
        final Properties values;
        private final File payload;
        private final List<IUpdateEvents> listeners = new ArrayList<IUpdateEvents>();
        private volatile boolean cancelled;

        Message(Properties values, File payload) {
            this.values = values;
            this.payload = payload;
        }

        public int getMediaType() {
            return Integer.parseInt(values.getProperty("MediaType", "0").trim());
        }

        public String getTitle() {
            return values.getProperty("Title", "");
        }

        public String getLocalSyncDir() {
            return values.getProperty("LocalSyncDir");
        }

        public void addUpdateListener(IUpdateEvents listener) {
            listeners.add(listener);
        }

        /** Copies the message's files into destDir; the listeners hear begin, progress, and complete or error. */
        public void FileSynchronization(String destDir, boolean overwrite) {
            for (IUpdateEvents listener : listeners) {
                listener.OnDownloadBegin();
            }
            try {
                if (!payload.isDirectory()) {
                    throw new IOException("No files for " + getTitle() + " in " + payload);
                }
                List<File> files = new ArrayList<File>();
                collect(payload, files);
                long total = 0;
                for (File file : files) {
                    total += file.length();
                }
                long received = 0;
                new File(destDir).mkdirs();
                for (File file : files) {
                    if (cancelled) {
                        throw new IOException("Download cancelled");
                    }
                    File target = new File(destDir, payload.toPath().relativize(file.toPath()).toString());
                    target.getParentFile().mkdirs();
                    java.nio.file.Files.copy(file.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    received += file.length();
                    for (IUpdateEvents listener : listeners) {
                        listener.OnDownloadProgress((int) received, (int) total, total == 0 ? 100 : (int) (received * 100 / total));
                    }
                }
                for (IUpdateEvents listener : listeners) {
                    listener.OnDownloadComplete();
                }
            } catch (IOException e) {
                for (IUpdateEvents listener : listeners) {
                    listener.OnDownloadError(e.getMessage());
                }
            }
        }

        private static void collect(File folder, List<File> files) {
            File[] children = folder.listFiles();
            Arrays.sort(children);
            for (File child : children) {
                if (child.isDirectory()) {
                    collect(child, files);
                } else {
                    files.add(child);
                }
            }
        }

        public void CancelDownload() {
            cancelled = true;
        }
    }
}
