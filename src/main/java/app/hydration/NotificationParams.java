package app.hydration;

import java.io.Serializable;

/**
 * Nullable Integer fields can stay unset, while silent and buttonColor are primitives and default
 * to false and 0.
 */
public class NotificationParams implements Serializable{
    public String channelId;
    public Integer modeValue;
    public Integer priority;
    public Integer vibrateType;

    public String titleText;
    public Integer titleColor;
    public String contentText;
    public Integer contentColor;
    public Integer backgroundRes;
    public boolean silent;
    public Integer logoRes;
    public String buttonText;
    public int buttonColor;

    public String content;
    public String title;
    public String scene;
    public Integer mode;

    public NotificationParams(){
    }
}
