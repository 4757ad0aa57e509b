/* Stand-in for the installer host's rule that compares two variable values. */
package com.zerog.ia.installer.rules;

import com.zerog.ia.installer.Rule;

public class CompareVariable extends Rule {
    private String operandOne;
    private String operandTwo;
    private String operation;

    public String getOperandOne() {
        return operandOne;
    }

    public void setOperandOne(String operandOne) {
        this.operandOne = operandOne;
    }

    public String getOperandTwo() {
        return operandTwo;
    }

    public void setOperandTwo(String operandTwo) {
        this.operandTwo = operandTwo;
    }

    /** "equals" or "does not equal". */
    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }
}
