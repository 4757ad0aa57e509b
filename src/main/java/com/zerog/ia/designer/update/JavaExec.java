/*
 * Launches another main class in a child JVM. It uses the running JVM's java binary, copies its -D
 * options and class path, and appends the class name and the arguments.
 */
package com.zerog.ia.designer.update;

import java.io.File;
import java.io.IOException;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

/** Starts a class's main in a new Java process with this one's class path and system settings. */
public class JavaExec {
    private final String className;
    private final String[] args;

    public JavaExec(String className, String[] args) {
        this.className = className;
        this.args = args;
    }

    public Process a() throws IOException {
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        for (String argument : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
            // Only system-property options are copied. From "-Dx=1 -Xmx512m" the child gets just
            // "-Dx=1".
            if (argument.startsWith("-D")) {
                command.add(argument);
            }
        }
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add(className);
        // args must not be null, or Arrays.asList throws NullPointerException. An empty array adds
        // nothing.
        command.addAll(java.util.Arrays.asList(args));
        // The child shares this process's stdin, stdout and stderr. The method returns at once
        // without waiting for the child.
        return new ProcessBuilder(command).inheritIO().start();
    }
}
