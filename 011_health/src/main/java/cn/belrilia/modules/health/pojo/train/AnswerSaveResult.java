/*
 * Holds a score, pass flag, seconds count and per-question QuestionAnswer records, all as nullable
 * wrapper types.
 */
package cn.belrilia.modules.health.pojo.train;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class AnswerSaveResult implements Serializable {
    private Integer score;
    private Boolean pass;
    private Integer seconds;
    private List<QuestionAnswer> questions;
}
