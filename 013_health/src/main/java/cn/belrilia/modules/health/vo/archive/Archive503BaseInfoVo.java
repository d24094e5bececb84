package cn.belrilia.modules.health.vo.archive;

import java.io.Serializable;

import lombok.Data;

@Data
public class Archive503BaseInfoVo implements Serializable {
}
