/*
 * A file in the reform views, given by its URL and its display name.
 */
package cn.belrilia.modules.health.onlineMonitoring.vo.reform;

import java.io.Serializable;

import lombok.Data;

@Data
public class ReformFile implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fileUrl;
    private String fileName;
}
