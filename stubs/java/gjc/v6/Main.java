/* Stand-in for the script compiler the designer runs on legacy source projects: the JDK's compiler. */
package gjc.v6;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

public class Main {
    public static void main(String[] args) {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        if (compiler == null || compiler.run(null, null, null, args) != 0) {
            throw new IllegalStateException("compilation failed");
        }
    }
}
