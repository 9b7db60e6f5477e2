/*
 * Fetches getdeviceattr.cgi and copies seven known keys into a GetDeviceAttrAck; when there is no
 * value map, the ack holds the code from fetchReport instead.
 */
package com.briritor.gh4.message.camera;

import java.util.Map;

public final class GetDeviceAttrReq extends MessageReq
{
    public GetDeviceAttrReq()
    {
        addPathSegment("getdeviceattr.cgi");
    }

    @Override
    protected MessageAck response(String input)
    {
        GetDeviceAttrAck ret = new GetDeviceAttrAck(getTag());

        Map<String, String> values = fetchValues(input);
        if (null == values)
        {
            int report = fetchReport(input);
            ret.setReport(report);
        }
        else
        {
            // No key is required; a reply with none of them gives an ack with every attribute
            // empty and the report untouched.
            for (Map.Entry<String, String> entry : values.entrySet())
            {
                // Keys are lowercased before matching, and unknown keys are ignored, so extra
                // attributes in the reply have no effect.
                String name = entry.getKey().toLowerCase();
                String value = entry.getValue();
                // Values are stored as received, with no trimming or validation, so a missing key
                // simply leaves that field as the empty string.
                if ("cameraversion".equals(name))
                {
                    ret.setCameraVersion(value);
                }
                else if ("gimbalversion".equals(name))
                {
                    ret.setGimbalVersion(value);
                }
                else if ("audioversion".equals(name))
                {
                    ret.setAudioVersion(value);
                }
                else if ("producttype".equals(name))
                {
                    ret.setProductType(value);
                }
                else if ("serialnum".equals(name))
                {
                    ret.setSerialNum(value);
                }
                else if ("batterytype".equals(name))
                {
                    ret.setBatteryType(value);
                }
                else if ("capacity".equals(name))
                {
                    ret.setCapacity(value);
                }
            }
        }

        return ret;
    }
}
