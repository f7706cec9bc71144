/*
 * Four possible pick outcomes: image, content, choose and cancel.
 */
package app.editor2;

public enum PickAction {
    IMAGE,
    CONTENT,
    CHOOSE,
    CANCEL
}
