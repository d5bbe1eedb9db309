package com.cloud.database

/**
 * Keys of the DAOs registered in DatabaseUtil.daoMap.
 */
enum class DaoType {
    LTS_DAO
}
