/*
 * Keeps a built-in configuration as one encoded text constant that other code reads from an
 * instance; nothing in this class decodes or parses it.
 */
package com.zentetro.unblockvpn.proxy.model;

/**
 * Has only the implicit no-argument constructor, so reading the value takes new
 * RemoteConfig().encodedConfig, and every instance exposes the identical string.
 */
public class RemoteConfig {

    /**
     * The compiler joins these literal pieces into a single constant, so no concatenation happens
     * at run time and all instances share one interned String; being final, the field cannot be
     * reassigned. Each piece ends in \n and those line breaks are part of the value, so whatever
     * consumes it must accept or strip them. Edit it only as a whole: changing, dropping or
     * reordering any piece alters the encoded content, and nothing here would detect the damage
     * until a reader fails.
     */
    public final String encodedConfig = "eyJpc19wcm9iYWJpbGl0eSI6ZmFsc2UsImNsb3VkX3VwZGF0ZV9kZWxheSI6MzYwMDAwMCwiYWRf\n" +
            "Y29uZmlnIjp7ImFkX21heF9jYWNoZV9jb3VudCI6MywiYWRfbmF0aXZlX21heF9jYWNoZV9jb3Vu\n" +
            "dCI6MywiYWRfc2hvd19taW5fZGVsYXlfdGltZSI6MTAsImV4dHJhX2ludGVyc3RpdGlhbF9hZF9j\n" +
            "bG91ZCI6W3sicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MjAwMDAxLCJsb2FkRGVs\n" +
            "YXlTZWMiOjAsIm5hbWUiOiJleHRyYV9hZGJfaV9oIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQi\n" +
            "OiJjYS1hcHAtcHViLTU4NjA3Mzg1NzQwODM4MzEvODI4NDI4NDc4NCIsIndlaWdodCI6MX0seyJw\n" +
            "bGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoyMDAwMDEsImxvYWREZWxheVNlYyI6MCwi\n" +
            "bmFtZSI6ImV4dHJhX2FkYl9pX20iLCJzaG93RGVsYXlNaW4iOjAuMCwidW5pdCI6ImNhLWFwcC1w\n" +
            "dWItNTg2MDczODU3NDA4MzgzMS8xNzU2NzIwNjcxIiwid2VpZ2h0IjozfSx7InBsYXRmb3JtX2Nh\n" +
            "Y2hlX3R5cGUiOjEwMDAwMSwiaWQiOjIwMDAwMSwibG9hZERlbGF5U2VjIjowLCJuYW1lIjoiZXh0\n" +
            "cmFfYWRiX2lfbCIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi01ODYwNzM4\n" +
            "NTc0MDgzODMxLzE5OTAzMzkxNzgiLCJ3ZWlnaHQiOjV9LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6\n" +
            "MTAwMDAxLCJpZCI6MjAwMDAyLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJleHRyYV9mYl9pX2gi\n" +
            "LCJzaG93RGVsYXlNaW4iOjIuMCwidW5pdCI6IjkzMDc2NDE4NzM0NzE5NV85MzA3NzgzMTA2Nzkx\n" +
            "MTYiLCJ3ZWlnaHQiOjJ9LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MjAwMDAy\n" +
            "LCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJleHRyYV9mYl9pX20iLCJzaG93RGVsYXlNaW4iOjIu\n" +
            "MCwidW5pdCI6IjkzMDc2NDE4NzM0NzE5NV85MzA3Nzg0OTczNDU3NjQiLCJ3ZWlnaHQiOjR9LHsi\n" +
            "cGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MjAwMDAyLCJsb2FkRGVsYXlTZWMiOjAs\n" +
            "Im5hbWUiOiJleHRyYV9mYl9pX2wiLCJzaG93RGVsYXlNaW4iOjIuMCwidW5pdCI6IjkzMDc2NDE4\n" +
            "NzM0NzE5NV85MzA3Nzg2MTQwMTI0MTkiLCJ3ZWlnaHQiOjZ9XSwiZXh0cmFfbmF0aXZlX2FkX2Ns\n" +
            "b3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxNDAwMDEsImxvYWREZWxh\n" +
            "eVNlYyI6MCwibmFtZSI6ImV4dHJhX25hdF9hZF9uX2giLCJzaG93RGVsYXlNaW4iOjAuMCwidW5p\n" +
            "dCI6ImNhLWFwcC1wdWItNTg2MDczODU3NDA4MzgzMS8xNzM3NTY3MDQ0Iiwid2VpZ2h0IjoxfSx7\n" +
            "InBsYXRmb3JtX2NhY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjE0MDAwMSwibG9hZERlbGF5U2VjIjow\n" +
            "LCJuYW1lIjoiZXh0cmFfbmF0X2FkX25fbSIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2Et\n" +
            "YXBwLXB1Yi01ODYwNzM4NTc0MDgzODMxLzcyNzU1NzUwMDIiLCJ3ZWlnaHQiOjJ9XSwiZXh0cmFf\n" +
            "cmV3YXJkX2FkX2Nsb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxMTAw\n" +
            "MDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6ImV4dHJhX3Jld2FyZF9hZGJfaCIsInNob3dEZWxh\n" +
            "eU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBwLXB1Yi01ODYwNzM4NTc0MDgzODMxLzY3MDA4NTk5MzAi\n" +
            "LCJ3ZWlnaHQiOjF9LHsicGxhdGZvcm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MTEwMDAxLCJs\n" +
            "b2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJleHRyYV9yZXdhcmRfYWRiX20iLCJzaG93RGVsYXlNaW4i\n" +
            "OjAuMCwidW5pdCI6ImNhLWFwcC1wdWItNTg2MDczODU3NDA4MzgzMS84MjM0NDYxMTI2Iiwid2Vp\n" +
            "Z2h0IjoyfSx7InBsYXRmb3JtX2NhY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjExMDAwMSwibG9hZERl\n" +
            "bGF5U2VjIjowLCJuYW1lIjoiZXh0cmFfcmV3YXJkX2FkYl9sIiwic2hvd0RlbGF5TWluIjowLjAs\n" +
            "InVuaXQiOiJjYS1hcHAtcHViLTU4NjA3Mzg1NzQwODM4MzEvMzE3MzcwNjEzMSIsIndlaWdodCI6\n" +
            "M31dLCJub3JfbmF0aXZlX2FkX2Nsb3VkIjpbeyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEs\n" +
            "ImlkIjo0MDAwMDIsImxvYWREZWxheVNlYyI6MCwibmFtZSI6Im5vcl9uYXRfYWRfbl9oIiwic2hv\n" +
            "d0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTU4NjA3Mzg1NzQwODM4MzEvMjMxOTE4\n" +
            "NjgyOSIsIndlaWdodCI6MX1dLCJub3JfaW50ZXJzdGl0aWFsX2FkX2Nsb3VkIjpbeyJwbGF0Zm9y\n" +
            "bV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6\n" +
            "Im5vcl9hZGJfaV9oIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTU4NjA3\n" +
            "Mzg1NzQwODM4MzEvOTI1MjA2NzMxMiIsIndlaWdodCI6MX0seyJwbGF0Zm9ybV9jYWNoZV90eXBl\n" +
            "IjoxMDAwMDEsImlkIjoxMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6Im5vcl9hZGJfaV9t\n" +
            "Iiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTU4NjA3Mzg1NzQwODM4MzEv\n" +
            "NTMxMjgyMjMwOCIsIndlaWdodCI6M30seyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlk\n" +
            "IjoxMDAwMDEsImxvYWREZWxheVNlYyI6MCwibmFtZSI6Im5vcl9hZGJfaV9sIiwic2hvd0RlbGF5\n" +
            "TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTU4NjA3Mzg1NzQwODM4MzEvMzg4MzU0OTkzMiIs\n" +
            "IndlaWdodCI6NX0seyJwbGF0Zm9ybV9jYWNoZV90eXBlIjoxMDAwMDEsImlkIjoxMDAwMDIsImxv\n" +
            "YWREZWxheVNlYyI6MCwibmFtZSI6Im5vcl9mYl9pX2giLCJzaG93RGVsYXlNaW4iOjIuMCwidW5p\n" +
            "dCI6IjkzMDc2NDE4NzM0NzE5NV85MzA3Nzc2NDQwMTI1MTYiLCJ3ZWlnaHQiOjJ9LHsicGxhdGZv\n" +
            "cm1fY2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MTAwMDAyLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUi\n" +
            "OiJub3JfZmJfaV9tIiwic2hvd0RlbGF5TWluIjoyLjAsInVuaXQiOiI5MzA3NjQxODczNDcxOTVf\n" +
            "OTMwNzc3NzcwNjc5MTcwIiwid2VpZ2h0Ijo0fSx7InBsYXRmb3JtX2NhY2hlX3R5cGUiOjEwMDAw\n" +
            "MSwiaWQiOjEwMDAwMiwibG9hZERlbGF5U2VjIjowLCJuYW1lIjoibm9yX2ZiX2lfbCIsInNob3dE\n" +
            "ZWxheU1pbiI6Mi4wLCJ1bml0IjoiOTMwNzY0MTg3MzQ3MTk1XzkzMDc3Nzg5NDAxMjQ5MSIsIndl\n" +
            "aWdodCI6Nn1dLCJzaG93X2ZiX2xvYWRpbmdfdGltZSI6MTUwMCwic3BsYXNoX2FkX2Nsb3VkIjpu\n" +
            "dWxsLCJ2aWRlb19tYXhfY2FjaGVfY291bnQiOjMsIm5vcl9yZXdhcmRfYWRfY2xvdWQiOlt7InBs\n" +
            "YXRmb3JtX2NhY2hlX3R5cGUiOjEwMDAwMSwiaWQiOjMwMDAwMSwibG9hZERlbGF5U2VjIjowLCJu\n" +
            "YW1lIjoibm9yX3Jld2FyZF9hZGJfaCIsInNob3dEZWxheU1pbiI6MC4wLCJ1bml0IjoiY2EtYXBw\n" +
            "LXB1Yi01ODYwNzM4NTc0MDgzODMxLzk5NTg2NDQzMjkiLCJ3ZWlnaHQiOjF9LHsicGxhdGZvcm1f\n" +
            "Y2FjaGVfdHlwZSI6MTAwMDAxLCJpZCI6MzAwMDAxLCJsb2FkRGVsYXlTZWMiOjAsIm5hbWUiOiJu\n" +
            "b3JfcmV3YXJkX2FkYl9tIiwic2hvd0RlbGF5TWluIjowLjAsInVuaXQiOiJjYS1hcHAtcHViLTU4\n" +
            "NjA3Mzg1NzQwODM4MzEvODYxMzc3MzA2MSIsIndlaWdodCI6Mn1dfX0=\n";
}
