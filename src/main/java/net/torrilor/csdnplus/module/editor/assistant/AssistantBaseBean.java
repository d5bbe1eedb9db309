/*
 * Holds the instruction text, a link label and the link target for the assistant sheet.
 * AssistantDialogFragment shows text followed by jump_text, and opens jump_url when the line is
 * tapped.
 */
package net.torrilor.csdnplus.module.editor.assistant;

import java.io.Serializable;

public class AssistantBaseBean implements Serializable {

    private String text;

    private String jump_text;

    private String jump_url;

    public String getJump_text() {
        return jump_text;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getText() {
        return text;
    }

    public void setJump_text(String jump_text) {
        this.jump_text = jump_text;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setText(String text) {
        this.text = text;
    }
}
