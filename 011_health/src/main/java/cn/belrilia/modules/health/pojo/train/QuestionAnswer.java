/*
 * Holds one question's ID, three answer strings and a nullable correctness flag.
 */
package cn.belrilia.modules.health.pojo.train;

import java.io.Serializable;

import lombok.Data;

@Data
public class QuestionAnswer implements Serializable {
    private Long questionId;

    private String answer;
    private String rightAnswer;
    private String userAnswer;

    /**
     * Because this is a Boolean wrapper, Lombok generates getRight and setRight, not isRight.
     */
    private Boolean right;

}
