/*
 * Carries an online-training issue request: the issuing unit's name and the usernames to issue to,
 * with Lombok generating the accessors.
 */
package cn.belrilia.modules.health.supervise.model.onlineTrain;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Description 在线实训-下发参数接参实体类
 */
@Data
public class IssuedModel implements Serializable {
    private static final long serialVersionUID = -3161182263127346112L;


    /**
     * 下发单位名称
     */
    private String IssueUnit;

    /**
     * 下发用户名
     */
    private List<String> username;
}
