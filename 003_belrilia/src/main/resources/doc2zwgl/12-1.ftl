<?xml version="1.0" encoding="UTF-8" standalone="yes"?>
<?mso-application progid="Word.Document"?>
<w:wordDocument xmlns:w="http://schemas.microsoft.com/office/word/2003/wordml">
<w:body>
<w:p><w:pPr><w:jc w:val="center"/></w:pPr><w:r><w:rPr><w:b/><w:sz w:val="32"/></w:rPr><w:t>职业卫生检查和处理记录表</w:t></w:r></w:p>
<w:p><w:r><w:t>检查名称：${outPutDocStr((sit.workName)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>检查编号：${outPutDocStr((sit.inspectionNo)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>检查日期：${(sit.inspectionActualTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p>
<w:p><w:r><w:t>检查类型：${outPutDocStr((sit.inspectionTypeName)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>负责人：${outPutDocStr((sit.inspectionDirectorName)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>协作人：${outPutDocStr((sit.inspectionCollaboratorName)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>检查范围：${outPutDocStr((sit.inspectionRangesName)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>检查表：${outPutDocStr((sit.inspectionTableName)!)}</w:t></w:r></w:p>
<w:p><w:r><w:t>状态：${outPutDocStr((sit.statusName)!)}</w:t></w:r></w:p>
<w:p><w:r><w:rPr><w:b/></w:rPr><w:t>问题及整改情况</w:t></w:r></w:p>
<w:tbl>
<w:tblPr><w:tblW w:w="0" w:type="auto"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tblGrid><w:gridCol w:w="700"/><w:gridCol w:w="2400"/><w:gridCol w:w="1000"/><w:gridCol w:w="1300"/><w:gridCol w:w="2000"/><w:gridCol w:w="1300"/><w:gridCol w:w="1100"/><w:gridCol w:w="1300"/><w:gridCol w:w="1800"/></w:tblGrid>
<w:tr><w:tc><w:p><w:r><w:t>序号</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>问题描述</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>发现人</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>发现日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>整改措施</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>要求完成日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>整改负责人</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>完成日期</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>完成情况</w:t></w:r></w:p></w:tc></w:tr>
<#list (sit.reformList)! as item>
<w:tr><w:tc><w:p><w:r><w:t>${item?counter}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.name!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.finderName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.findTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.reformMeasures!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.requireAcceptanceTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.reformDirectorName!)}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${(item.actualFinishTime?string("yyyy-MM-dd"))!}</w:t></w:r></w:p></w:tc><w:tc><w:p><w:r><w:t>${outPutDocStr(item.finishInfo!)}</w:t></w:r></w:p></w:tc></w:tr>
</#list>
</w:tbl>
<w:p/>
<w:sectPr/>
</w:body>
</w:wordDocument>
