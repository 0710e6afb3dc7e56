// Stand-in for Umeng's update service (com.umeng.update), which is not served: the details of an
// update check. The app reads none of them, and the stand-in never has an update to describe.
package com.umeng.update;

public class UpdateResponse {
}
