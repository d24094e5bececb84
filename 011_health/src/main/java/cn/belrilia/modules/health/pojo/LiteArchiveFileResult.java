/*
 * Bundles a file id, a data state and an Archive4ExtraModel into one serializable result; Lombok
 * generates the other accessors, while the file id's are written out.
 */
package cn.belrilia.modules.health.pojo;

import java.io.Serializable;

import lombok.Data;

@Data
public class LiteArchiveFileResult implements Serializable {

    private String fileId;

    /**
     * Stays 0 when the no-argument constructor is used.
     */
    private int dataState = 0;

    private Archive4ExtraModel extraModel;

    public LiteArchiveFileResult() {}

    public LiteArchiveFileResult(String fileId, int dataState, Archive4ExtraModel extraModel) {
        this.fileId = fileId;
        this.dataState = dataState;
        this.extraModel = extraModel;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }
}
