/*
 * Mutable holder that the caller fills field by field before a build call; unset fields stay null
 * and false.
 */
package unnamed;

/**
 * The texts of one lock-screen block and whether the bottom text uses the new type.
 */
public class TypeSettingInfo {
    public String headTitle;
    public String content;
    public String belongText;
    public String moreText;
    public boolean typeSetting;
}
