/*
 * Names a file by the URL it is at and the file name to use.
 */
package cn.belrilia.modules.health.vo.outdata.checkplan;

import lombok.Data;

@Data
public class FileParam {
    private String url;
    private String fileName;
}
