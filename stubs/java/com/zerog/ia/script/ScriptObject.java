/* Stand-in for the installer host's scriptable object: the base type of the project model. */
package com.zerog.ia.script;

public class ScriptObject {
}
