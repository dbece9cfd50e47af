/**
  ${moduleName} driver, generated
  File: ${fileName}.c
  Version: ${version}
*/
#include <xc.h>
#include <stdint.h>
#include "${fileName}.h"
<#list initializers as init>

void CRC_${init.customName}(void)
{
    CRCCON1 = ${init.registerValues.CRCCON1};
    CRCCON2 = ${init.registerValues.CRCCON2};
    CRCXORL = (uint16_t)(${init.polynomialSetting} & 0xFFFF);
    CRCXORH = (uint16_t)((${init.polynomialSetting} >> 16) & 0xFFFF);
    CRCWDATL = (uint16_t)(${init.seedSetting} & 0xFFFF);
    CRCWDATH = (uint16_t)((${init.seedSetting} >> 16) & 0xFFFF);
<#list interrupts as interrupt>
    _CRCIF = 0;
    _CRCIE = 1;
</#list>
}
</#list>
<#list interrupts as interrupt>

void __attribute__((interrupt, no_auto_psv)) ${interrupt.handlerName}(void)
{
    _CRCIF = 0;
}
</#list>
