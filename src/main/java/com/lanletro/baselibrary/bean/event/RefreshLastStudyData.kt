/*
 * Asks subscribers to reload the last-studied item; type says which kind.
 */
package com.lanletro.baselibrary.bean.event

class RefreshLastStudyData(val type: Int)
