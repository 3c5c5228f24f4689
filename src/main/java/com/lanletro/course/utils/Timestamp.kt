/*
 * Converts between epoch milliseconds and date strings with SimpleDateFormat, using fixed or
 * caller-given patterns, and formats a count of seconds as minutes and seconds.
 */
package com.lanletro.course.utils

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

class Timestamp {
    companion object{

        fun transToString(time:Long): String {
            val format=SimpleDateFormat("yy-MM-dd HH-mm-ss")//创建新的日期格式
            val date=format.format(time)//时间戳转换日期
            return date
        }

        fun transToStringPatten(time:Long,patten:String): String {
            val format=SimpleDateFormat(patten)//创建新的日期格式
            val date=format.format(time)//时间戳转换日期
            return date
        }

        fun transToTimeStamp(date:String?):Long{
            val format=SimpleDateFormat("yy-MM-dd HH-mm-ss")//创建新的日期格式
            // A string that does not match the pattern makes parse return null, and reading time
            // from it then throws.
            return format.parse(date,ParsePosition(0)).time
        }


        fun transToTimeStamp2(date:String?,strStyle:String):Long{
            val format=SimpleDateFormat(strStyle)//创建新的日期格式
            return format.parse(date,ParsePosition(0)).time
        }


        fun transToString2(time:Long):String{
            val format=SimpleDateFormat("yyyy-MM-dd HH:mm:ss")//创建新的日期格式
            return format.format(time)
        }

        fun formatSecond(secondCount:Long):String{
            // Example: 125 seconds gives second 5 and minute 2, shown as 02:05; minutes are not
            // wrapped into hours, so 3725 gives 62:05.
            val second=secondCount%60
            val minute=(secondCount-second)/60
            return String.format(Locale.CHINA, "%02d:%02d", minute, second)
        }

    }
}
