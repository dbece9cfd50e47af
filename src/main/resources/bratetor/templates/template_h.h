/**
  ${moduleName} driver header, generated
  File: ${fileName}.h
  Version: ${version}
*/
#ifndef ${fileName?upper_case}_H
#define ${fileName?upper_case}_H

<#list initializers as init>
void CRC_${init.customName}(void);
</#list>

#endif
