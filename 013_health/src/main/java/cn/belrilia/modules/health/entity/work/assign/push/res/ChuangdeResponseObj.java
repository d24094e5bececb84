/*
 * Holds a uniqueId with a message and a status, all as plain strings.
 */
package cn.belrilia.modules.health.entity.work.assign.push.res;

import java.io.Serializable;

import lombok.Data;

@Data
public class ChuangdeResponseObj implements Serializable {

    private static final long serialVersionUID = 1L;

    private String uniqueId;

    private String message;

    private String status;
}
