package app.hydration;

import java.io.Serializable;

/**
 * Nullable Integer fields can stay unset, while animated and repeatCount are primitives and default
 * to false and 0.
 */
public class NotificationParams implements Serializable{
    public String animationFolder;
    public Integer backgroundRes;
    public Integer closeIconRes;
    public Integer titleColor;

    public String title;
    public Integer buttonBackgroundRes;
    public String animationFile;
    public Integer buttonTextColor;
    public Integer contentColor;
    public boolean animated;
    public Integer logoRes;
    public String buttonText;
    public int repeatCount;

    public String content;
    public String source;
    public String scene;
    public Integer mode;

    public NotificationParams(){
    }
}
