/*
 * One member's video entry with URLs, status, length and learning figures; setVideoTime replaces
 * Lombok's setter so videoTimeStr follows videoTime.
 */
package cn.belrilia.modules.eduTraining.model.video;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class VideoMemberModel implements Serializable {

    private static final long serialVersionUID = 5265521818370949522L;

    private Long id;

    private Long memberId;

    private String videoName;

    private String videoFileUrl;

    private String videoImageUrl;

    private String videoDescription;

    private String status;

    private Long videoTime;

    private String videoTimeStr;

    private BigDecimal learnHour;

    private Integer learnTime;

    /** Sets the length in seconds and also fills videoTimeStr as mm:ss. */
    public void setVideoTime(Long videoTime) {
        this.videoTime = videoTime;
        // On null the earlier videoTimeStr is left as it was.
        if (videoTime == null) {
            return;
        }
        // Integer division splits the seconds, so 125 gives 2 minutes and 5 seconds, formatted
        // "02:05"; minutes are not capped, so 3600 gives "60:00".
        long minutes = videoTime / 60;
        long seconds = videoTime % 60;
        this.setVideoTimeStr(String.valueOf(minutes < 10 ? "0" + minutes : minutes) + ":"
                + String.valueOf(seconds < 10 ? "0" + seconds : seconds));
    }
}
