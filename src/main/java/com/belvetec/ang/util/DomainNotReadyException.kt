package com.belvetec.ang.util

/** 域名未初始化的异常 */
class DomainNotReadyException(msg: String) : IllegalStateException(msg)
