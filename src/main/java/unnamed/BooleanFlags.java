/*
 * Holds ten independent boolean flags, each readable and writable through its public field or
 * through its own getter and setter. No method reads or changes any flag other than its own, and
 * no method checks its input.
 */
package unnamed;

public class BooleanFlags {

    /**
     * Every flag starts false because Java zero-initialises boolean fields. The fields are public,
     * so callers can also change them without going through the setters.
     */
    public boolean flagA;
    public boolean flagB;
    public boolean flagC;
    public boolean flagD;
    public boolean flagE;
    public boolean flagF;
    public boolean flagG;
    public boolean flagH;
    public boolean flagI;
    public boolean flagJ;

    /**
     * The getters and setters are declared in a shuffled order rather than in field order. Each
     * one only reads or writes the field of the same letter.
     */
    public boolean getFlagA() {
        return flagA;
    }

    public boolean getFlagG() {
        return flagG;
    }

    public boolean getFlagE() {
        return flagE;
    }

    public boolean getFlagF() {
        return flagF;
    }

    public boolean getFlagJ() {
        return flagJ;
    }

    public boolean getFlagH() {
        return flagH;
    }

    public boolean getFlagI() {
        return flagI;
    }

    public boolean getFlagD() {
        return flagD;
    }

    public boolean getFlagB() {
        return flagB;
    }

    public boolean getFlagC() {
        return flagC;
    }

    public void setFlagA(boolean flagA) {
        this.flagA = flagA;
    }

    public void setFlagG(boolean flagG) {
        this.flagG = flagG;
    }

    public void setFlagE(boolean flagE) {
        this.flagE = flagE;
    }

    public void setFlagF(boolean flagF) {
        this.flagF = flagF;
    }

    public void setFlagJ(boolean flagJ) {
        this.flagJ = flagJ;
    }

    public void setFlagH(boolean flagH) {
        this.flagH = flagH;
    }

    public void setFlagI(boolean flagI) {
        this.flagI = flagI;
    }

    public void setFlagD(boolean flagD) {
        this.flagD = flagD;
    }

    public void setFlagB(boolean flagB) {
        this.flagB = flagB;
    }

    public void setFlagC(boolean flagC) {
        this.flagC = flagC;
    }
}
